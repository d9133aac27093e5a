/*
 * Shows a tutorial before level 0 as a sequence of overlay images. Each completed tap, a press
 * followed by a release, advances step, and draw stacks one more picture per step while swapping
 * the corner image from 71 to 70 at step 2. The third tap opens Game_Wupo_Game at level 0, and the
 * back key returns to the level chooser. Nothing is driven by time, so logic is empty.
 */
package com.renralia.wupo.com;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKImage;
import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;

public class Game_Yindao extends GameST {
	public static Game_Yindao me;
	/**
	 * Number of completed taps. draw handles the values 0 to 3.
	 */
	private int step;
	/**
	 * Set on press, so a release with no matching press on this screen does not count.
	 */
	private boolean isTouch;

	protected Game_Yindao(ChangeSTListener changeSTListener) {
		super(changeSTListener, 1);
		addObject(new YKImage(53, Tools.SCREEN_WIDTH_H,
				Tools.SCREEN_HEIGHT_H));
		commit();
	}

	/**
	 * A new instance is built on every call, so step always restarts at 0 when the tutorial is
	 * entered.
	 */
	public synchronized static Game_Yindao getInstance(
			ChangeSTListener changeSTListener) {
			me = new Game_Yindao(changeSTListener);
			me.creat();
		return me;
	}

	@Override
	public void leave() {
		Tools.cleanImageAll();
	}

	@Override
	protected void creat() {
		step = 0;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (step < 1) {
			canvas.drawBitmap(Tools.getImage(49), Tools.getXInScreen(405),
					Tools.getYInScreen(64), null);
			canvas.drawBitmap(Tools.getImage(71), Tools.getXInScreen(627),
					Tools.getYInScreen(407), null);
		} else if (step < 2) {
			canvas.drawBitmap(Tools.getImage(49), Tools.getXInScreen(405),
					Tools.getYInScreen(64), null);
			canvas.drawBitmap(Tools.getImage(50), Tools.getXInScreen(235),
					Tools.getYInScreen(133), null);
			canvas.drawBitmap(Tools.getImage(71), Tools.getXInScreen(627),
					Tools.getYInScreen(407), null);
		} else if (step < 3) {
			canvas.drawBitmap(Tools.getImage(49), Tools.getXInScreen(405),
					Tools.getYInScreen(64), null);
			canvas.drawBitmap(Tools.getImage(50), Tools.getXInScreen(235),
					Tools.getYInScreen(133), null);
			canvas.drawBitmap(Tools.getImage(51), Tools.getXInScreen(467),
					Tools.getYInScreen(231), null);
			canvas.drawBitmap(Tools.getImage(70), Tools.getXInScreen(627),
					Tools.getYInScreen(407), null);
		}else if (step < 4) {
			canvas.drawBitmap(Tools.getImage(49), Tools.getXInScreen(405),
					Tools.getYInScreen(64), null);
			canvas.drawBitmap(Tools.getImage(50), Tools.getXInScreen(235),
					Tools.getYInScreen(133), null);
			canvas.drawBitmap(Tools.getImage(51), Tools.getXInScreen(467),
					Tools.getYInScreen(231), null);
			canvas.drawBitmap(Tools.getImage(70), Tools.getXInScreen(627),
					Tools.getYInScreen(407), null);
		}
	}

	@Override
	public void logic(long elapsedTime) {
	}

	public void onTouchEvent(YKTouchEvent event) {
		switch (event.action) {
		case MotionEvent.ACTION_DOWN:
				// A press anywhere on the screen counts, because no button area is tested.
				isTouch=true;
			break;
		case MotionEvent.ACTION_UP:
			if(isTouch==true){
				step++;
			}
			// The check uses ==, so only the tap that makes step equal 3 switches to the game.
			if(step==3){
				// Level 0 is the same level the chooser routes here for.
				Game_Wupo_Game game=Game_Wupo_Game.getInstance(getChangeSTListener(), 0);
				getChangeSTListener().change(game);
			}
			isTouch=false;
			break;
		default:
			break;

		
		}
	}

	public void onKeyEvent(YKKeyEvent event) {
		if (event.keyCode == KeyEvent.KEYCODE_BACK) {
			// The chooser is a singleton, so it returns with the same level still selected.
			getChangeSTListener().change(Game_Wupo_GameChoose
					.getInstance(getChangeSTListener()));
		}
	}

}
