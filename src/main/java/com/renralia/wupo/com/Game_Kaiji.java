/*
 * Shows the start-up scene, and holds the static progress fields that Wupo_data saves and loads. A
 * sprite idles, slides left and then back right in a loop driven by logic. A circular start button
 * highlights on press; releasing inside it switches to GameMenu and then loads saved progress into
 * rankunlock and jinbi. Back opens the exit confirmation.
 */
package com.renralia.wupo.com;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import com.renralia.luoyi.wupo.data.Wupo_data;
import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKImage;
import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;

import java.io.IOException;

/**
 * 游戏开机
 * 
 */
public class Game_Kaiji extends GameST {
	/**
	 * Defaults apply until load_PlayerData overwrites them, and they stay if no save file exists.
	 * The length, three here, fixes how many boolean bytes the save file holds.
	 */
	public static boolean[] rankunlock = { true, false, false };// 记录不同难度的解锁情况
	/**
	 * Starts at 0 and is stored after the rankunlock entries in the save file.
	 */
	public static int jinbi;
	public static Game_Kaiji me;
	private boolean isTouch;// 记录屏幕是否触屏
	private float x, y; // 兔子在屏幕中的位置
	private boolean isLeft, isStop, isRight;// 标记动画的状态
	private long lastTime;// 计时

	protected Game_Kaiji(ChangeSTListener changeSTListener) {
		super(changeSTListener, 1);
		addObject(new YKImage(48, Tools.SCREEN_WIDTH_H, Tools.SCREEN_HEIGHT_H));
		commit();
	}

	public synchronized static Game_Kaiji getInstance(ChangeSTListener changeST) {
		if (me == null) {
			me = new Game_Kaiji(changeST);
			me.creat();
		}
		return me;
	}

	@Override
	public void leave() {
		super.leave();
		Tools.cleanImageAll();
	}

	@Override
	public void enter() {
		
		// Starts music track 9 each time the scene is entered.
		Tools.music_play(9, true);
	}

	@Override
	protected void creat() {
		// The start position is the right end of the slide, so each cycle begins by moving left.
		x = Tools.getXInScreen(182);
		y = Tools.getYInScreen(299);
		isTouch = false;
		lastTime = 0;
		isLeft = true;
		isRight = false;
		isStop = true;
	}

	/**
	 * The sprite idles until lastTime exceeds 1500. It then moves left by 0.1 screen pixels per
	 * elapsed millisecond (16 gives 1.6 px) until it passes design x 155, then moves right until it
	 * passes 182. After that, lastTime resets and the idle starts again.
	 */
	@Override
	public void logic(long elapsedTime) {
		super.logic(elapsedTime);
		lastTime += elapsedTime;
		if (lastTime > 1500) {
			isStop = false;
			// 向左
			if (x >= Tools.getXInScreen(155) && isLeft && !isStop) {
				x -= elapsedTime * 0.1;
			} else if (x < Tools.getXInScreen(155) && isLeft && !isStop) {// 向右
				// No movement happens in the left branch on this frame, but the right branch below
				// sees the new flags and moves right in this same call.
				isLeft = false;
				isRight = true;
			}
			// 向右
			if (x <= Tools.getXInScreen(182) && isRight && !isStop && !isLeft) {
				x += elapsedTime * 0.1;
			} else if (x > Tools.getXInScreen(182) && isRight && !isStop && !isLeft) {
				isLeft = true;
				isRight = false;
				isStop = true;
				// Resetting lastTime to 0 starts another 1500 ms idle before the next slide.
				lastTime = 0;
			}
		}
	}

	@Override
	public void onTouchEvent(YKTouchEvent e) {
		float x=e.x;
		float y=e.y;
		switch(e.action){
		case MotionEvent.ACTION_DOWN:
			// The hit test is a circle around design (510,410). With equal scales, a touch 100
			// design pixels from the centre is inside the 120 radius, and one 130 away is outside.
			if (Math.hypot(x - Tools.getXInScreen(510), Tools.getYInScreen(410) - y) < Tools
					.scaleSzieX(120)) {
				isTouch = true;
				Tools.sound_play(10);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isTouch
					&& Math.hypot(x - Tools.getXInScreen(510), Tools.getYInScreen(410) - y) < Tools
							.scaleSzieX(120)) {
				// The scene changes before the data loads, and the result of load_PlayerData is
				// not used. A missing file keeps the defaults; an IOException is only printed.
				getChangeSTListener().change(GameMenu.getInstance(getChangeSTListener()));
				try {
					Wupo_data.load_PlayerData();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			// Clearing on every release removes the highlight even when the finger lifts outside
			// the circle.
			isTouch=false;
			break;
		}
		
	}

	@Override
	public void onKeyEvent(YKKeyEvent e) {
		// Back asks for exit confirmation. Only onConfirmExit closes the activity.
		if(e.keyCode == KeyEvent.KEYCODE_BACK)
			{GameInterface.exit(Game_WuPo.context,
					new GameInterface.GameExitCallback() {
						// 确认退出游戏
						public void onConfirmExit() {
							getChangeSTListener().getActivity().onExit();
						}
						// 取消退出游戏

						public void onCancelExit() {
						}
					});
		  }
	 
	}

	@Override
	public void draw(Canvas g) {
		super.draw(g);
		// 画鸟
		g.drawBitmap(Tools.getImage(57), Tools.getXInScreen(449), Tools.getYInScreen(42), null);
		// 画草地

		g.drawBitmap(Tools.getImage(44), Tools.getXInScreen(0), Tools.getYInScreen(0), null);
		// 画兔子
		g.drawBitmap(Tools.getImage(52), x, y, null);
		// Images 45 and 41 show the pressed button, and 46 and 40 the normal one, at the same
		// positions.
		if (isTouch) {
			// 开始游戏
			g.drawBitmap(Tools.getImage(45), Tools.getXInScreen(357), Tools.getYInScreen(233), null);
			g.drawBitmap(Tools.getImage(41), Tools.getXInScreen(424), Tools.getYInScreen(310), null);
		} else {
			// 开始游戏
			g.drawBitmap(Tools.getImage(46), Tools.getXInScreen(357), Tools.getYInScreen(233), null);
			g.drawBitmap(Tools.getImage(40), Tools.getXInScreen(424), Tools.getYInScreen(310), null);
		}
	}
}
