/*
 * A view that switches screens and also runs the frame loop. Between onResume and onPause or
 * onExit, run() reposts itself every 20 ms on the main-looper handler. Each time it passes the
 * elapsed milliseconds to the current screen's logic and invalidates, so onDraw draws that screen.
 * Touches and keys are wrapped and forwarded to the same screen.
 */
package com.valritia.tool;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;

/**
 * 渲染视图：在主线程 Handler 上逐帧调用当前状态的 logic，然后重绘
 */
public class MyRenderBase extends View implements ChangeSTListener, Runnable {
	private static final long FRAME_TIME = 20;
	private final KxyActivity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GameST st;
	private boolean started, running;
	private long lastTime;

	public MyRenderBase(KxyActivity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = context;
		setFocusable(true);
	}

	public MyRenderBase(KxyActivity context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyRenderBase(KxyActivity context) {
		this(context, null, 0);
	}

	/** 视图第一次显示时调用一次 */
	protected void start() {
	}

	/**
	 * The old screen's leave runs before the new one's enter; next must not be null.
	 */
	public void change(GameST next) {
		if (st != null) {
			st.leave();
		}
		st = next;
		st.enter();
	}

	public KxyActivity getActivity() {
		return activity;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// started keeps start() to one call even if the view is attached again.
		if (!started) {
			started = true;
			start();
		}
	}

	public void run() {
		// With lastTime 1000 and now 1020, logic gets 20; onResume resets lastTime, so the first
		// frame after a pause does not get the paused time.
		long now = SystemClock.uptimeMillis();
		if (st != null) {
			st.logic(now - lastTime);
		}
		lastTime = now;
		invalidate();
		handler.postDelayed(this, FRAME_TIME);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (st != null) {
			// Must be set before the screen draws, because Tools.drawString writes on this canvas.
			Tools.canvas = canvas;
			st.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (st != null) {
			st.onTouchEvent(new YKTouchEvent(event.getAction(), event.getX(), event.getY()));
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (st != null) {
			st.onKeyEvent(new YKKeyEvent(keyCode));
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	public void onResume() {
		// running keeps a second onResume from posting a second loop.
		if (!running) {
			running = true;
			lastTime = SystemClock.uptimeMillis();
			handler.post(this);
		}
	}

	public void onPause() {
		onExit();
		if (st != null) {
			st.pause();
		}
	}

	public void onExit() {
		running = false;
		handler.removeCallbacks(this);
	}
}
