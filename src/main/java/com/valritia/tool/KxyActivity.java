/*
 * Base Activity for the game's screens that passes Android lifecycle and key events to a
 * subclass-supplied MyRenderBase and pauses or resumes music through Tools. onCreate must run
 * first, because it creates the Handler that onExit posts to and publishes this activity as the
 * static context.
 */
package com.valritia.tool;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public abstract class KxyActivity extends Activity {
	protected Handler handler;
	public static Activity context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		Tools.init(this);		
		context = this;
	}
	/**
	 * Finishes the activity and then kills the whole process.
	 */
	private Runnable exitRunnable = new Runnable() {
		@Override
		public void run() {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
	public void onExit() {	
				getHandler().post(exitRunnable);
	}
	private Handler getHandler() {
		return handler;
	}
	@Override
	protected void onResume() {
		MyRenderBase myView = getMyRenderBase();
		if (myView != null)
			myView.onResume();
		super.onResume();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Music resumes when the window regains focus, not in onResume.
		if(hasFocus){
			Tools.music_resume();
		}
	}
	@Override
	protected void onDestroy() {
		Tools.music_pause();
		MyRenderBase myView = getMyRenderBase();
		if (myView != null)
			myView.onExit();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MyRenderBase myView = getMyRenderBase();
		if (myView != null)
			myView.onPause();
		Tools.music_pause();
	}
	/**
	 * When a view exists, its answer is final and super never sees the key.
	 */
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		MyRenderBase myView = getMyRenderBase();
		if (myView != null)
			return myView.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}
	protected abstract MyRenderBase getMyRenderBase();
	
}
