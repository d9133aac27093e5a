/*
 * Runs the level chooser for three levels, with the selected one held in the static renk (0 to 2).
 * Touches arm and release four buttons: back to GameMenu, left and right arrows, and a central
 * circle. The circle opens the selected level if Game_Kaiji.rankunlock allows it: level 0 through
 * the Game_Yindao tutorial and the others directly in Game_Wupo_Game. An arrow release only starts
 * a fade-out. logic advances the alpha index each 100 ms, switches renk with wrap-around once the
 * art is transparent, then fades it back in, and draw paints the level art with that alpha. The
 * instance is a singleton, so its state survives between visits.
 */
package com.renralia.wupo.com;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKImage;
import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;

public class Game_Wupo_GameChoose extends GameST {
	public boolean isback;
	private static Game_Wupo_GameChoose me;
	/**
	 * Selected level, used as an index into rankunlock, gd and gdmei, so it must stay within 0 to
	 * 2.
	 */
	public static int renk;
	/**
	 * Fade table: index 0 is fully opaque and index 15 fully transparent. logic only moves index
	 * within these bounds.
	 */
	private final int[] alphas = { 255, 250, 240, 230, 220, 210, 200, 170,
			150, 130, 110, 80, 60, 40, 20, 0 };
	public int index;
	private long count;
	public boolean isTouch;
	private Paint paint = new Paint();
	private boolean isXiaoshi;
	private boolean iszuo;
	public boolean isNext,isPrevious;
	/**
	 * Image ids per level for the unlocked art, drawn as a pair under and over image 60. gdmei
	 * holds the locked variants in the same layout.
	 */
	private int gd[][] = { { 72, 20 }, { 77, 21 }, { 74, 23 } };
	private int gdmei[][] = { { 72, 20 }, { 79, 22 }, { 76, 24 } };
	protected Game_Wupo_GameChoose(ChangeSTListener changeSTListener) {
		super(changeSTListener, 5);
		addObject(new YKImage(88, Tools.SCREEN_WIDTH_H,
				Tools.SCREEN_HEIGHT_H));
		commit();
	}

	/**
	 * creat runs only when the instance is first built, so later calls keep renk, the fade state
	 * and the listener from the first call.
	 */
	public synchronized static Game_Wupo_GameChoose getInstance(
			ChangeSTListener changeSTListener) {
		if (me == null) {
			me = new Game_Wupo_GameChoose(changeSTListener);
			me.creat();
		}
		return me;
	}

	@Override
	public void leave() {
		Tools.cleanImageAll();
		Game_WuPo.handler.post(new Runnable() {
			public void run() {
			}
		});
	}

	@Override
	public void logic(long elapsedTime) {
		if (!isTouch) {
			if (isXiaoshi) {
				count += elapsedTime;
				// A step happens every 100 ms and the remainder carries over. Fading out takes 15
				// steps to reach index 15; the 16th step switches renk once and ends the loop. That is
				// about 1.6 s at 100 ms per step.
				while (isXiaoshi && count > 100) {
					count -= 100;
					if (index < alphas.length - 1) {
						index++;
					} else {
						index = alphas.length - 1;
						isXiaoshi = false;
						if (iszuo==true) {
							if(renk>0){
								renk--;
							}else{
								renk=2;
							}
						} else {
							if(renk<2){
								renk++;
							}else{
								renk=0;
							}
						}
					}
				}
			} else {
				count += elapsedTime;
				// While not fading out, index steps down once per 100 ms until it reaches 0. After
				// a level switch the art fades back in over 15 steps, about 1.5 s.
				while (count > 100) {
					count -= 100;
					if (index >= 1) {
						index--;
					} else {
						index = 0;
					}
				}
			}
		} else {
			// Holding the central button drops any pending fade, so renk is left unchanged, and
			// the art is shown fully opaque.
			isXiaoshi = false;
			count = 0;
			index = 0;
		}
	}

	@Override
	protected void creat() {
		iszuo = false;
		isXiaoshi = false;
		count = 0;
		// Starts fully transparent so the first entry fades the art in.
		index = alphas.length - 1;
		renk = 0;
		isTouch = false;
		isNext = false;
		isPrevious=false;
	}

	/**
	 * A press only arms a button. A release acts only if that button was armed and the finger is
	 * still inside it, so sliding off cancels. All flags clear on every up.
	 */
	public void onTouchEvent(YKTouchEvent event) {
		switch (event.action) {
		case MotionEvent.ACTION_DOWN:
			if (event.x >= Tools.getXInScreen(720) && event.x <= Tools.getXInScreen(843)
					&& event.y >= Tools.getYInScreen(350)
					&& event.y <= Tools.getYInScreen(435)) {
				isback = true;
				Tools.sound_play(10);
			}
			// The central button is a circle of scaled radius 182 around design point (421, 275),
			// unlike the rectangular buttons.
			if(Math.hypot(event.x-Tools.getXInScreen(421), event.y-Tools.getYInScreen(275))<Tools.scaleSzieX(182)){
				isTouch=true;
				Tools.sound_play(10);
			}
			if(event.x >= Tools.getXInScreen(650) && event.x <= Tools.getXInScreen(822)
					&& event.y >= Tools.getYInScreen(220)
					&& event.y <= Tools.getYInScreen(305)){
				isNext=true;
				Tools.sound_play(10);
			}
			if(event.x >= Tools.getXInScreen(12) && event.x <= Tools.getXInScreen(183)
					&& event.y >= Tools.getYInScreen(220)
					&& event.y <= Tools.getYInScreen(305)){
				isPrevious=true;
				Tools.sound_play(10);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Acts only if the press also began on the circle and the finger is still within it.
			if(Math.hypot(event.x-Tools.getXInScreen(421), event.y-Tools.getYInScreen(275))<Tools.scaleSzieX(182)&&isTouch==true){
				if(Game_Kaiji.rankunlock[renk]){
					// Level 0 opens through the tutorial, which itself starts Game_Wupo_Game with
					// level 0.
					if(renk==0){
						Game_Yindao game=Game_Yindao.getInstance(getChangeSTListener());
						getChangeSTListener().change(game);
					}else{
						Game_Wupo_Game game=Game_Wupo_Game.getInstance(getChangeSTListener(), renk);
						getChangeSTListener().change(game);
					}
				}else{
					Game_WuPo.handler.post(new Runnable() {
						public void run() {
						}
					});
				}
			}
			// Next sets iszuo false, so renk increases and wraps from 2 to 0. Previous sets it
			// true, so renk decreases and wraps from 0 to 2. Another arrow tap during a fade only
			// changes the direction of the pending switch.
			if(isNext){
				if(event.x >= Tools.getXInScreen(650) && event.x <= Tools.getXInScreen(822)
						&& event.y >= Tools.getYInScreen(220)
						&& event.y <= Tools.getYInScreen(305)){
					isXiaoshi=true;
					iszuo=false;
				}
			}
			if(isPrevious){
				if(event.x >= Tools.getXInScreen(12) && event.x <= Tools.getXInScreen(183)
						&& event.y >= Tools.getYInScreen(220)
						&& event.y <= Tools.getYInScreen(305)){
					isXiaoshi=true;
					iszuo=true;
				}
			}
			if(isback){
				if(event.x >= Tools.getXInScreen(720) && event.x <= Tools.getXInScreen(843)
						&& event.y >= Tools.getYInScreen(350)
						&& event.y <= Tools.getYInScreen(435)){
					getChangeSTListener().change(GameMenu.getInstance(getChangeSTListener()));
				}
			}
			isback=false;
			isNext=false;
			isPrevious=false;
			isTouch=false;
			break;
		default:
			break;

		}
	}

	public void onKeyEvent(YKKeyEvent event) {
		if (event.keyCode == KeyEvent.KEYCODE_BACK) {
			getChangeSTListener().change(
					GameMenu.getInstance(getChangeSTListener()));
		}
	}

	@Override
	public void enter() {
		super.enter();
		Game_WuPo.handler.post(new Runnable() {
			public void run() {
			}
		});

	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The pressed back button is drawn 2 px right and down so it looks pushed.
		if(isback){
			canvas.drawBitmap(Tools.getImage(85), Tools.getXInScreen(722), Tools.getYInScreen(352), null);
			canvas.drawBitmap(Tools.getImage(33), Tools.getXInScreen(722), Tools.getYInScreen(13), null);
		}else
			canvas.drawBitmap(Tools.getImage(85), Tools.getXInScreen(720), Tools.getYInScreen(350), null);
	   if(isTouch) canvas.drawBitmap(Tools.getImage(61), Tools.getXInScreen(192), Tools.getYInScreen(49), null);else{canvas.drawBitmap(Tools.getImage(62), Tools.getXInScreen(192), Tools.getYInScreen(49), null);};	
	   canvas.drawBitmap(Tools.getImage(60), Tools.getXInScreen(192), Tools.getYInScreen(49), null);
	   if(isPrevious){
		   canvas.drawBitmap(Tools.getImage(28), Tools.getXInScreen(12), Tools.getYInScreen(220), null);
	   }else{
		   canvas.drawBitmap(Tools.getImage(27), Tools.getXInScreen(12), Tools.getYInScreen(220), null);
	   }
	   if(isNext){
		   canvas.drawBitmap(Tools.getImage(30), Tools.getXInScreen(650), Tools.getYInScreen(220), null);
	   }else{
		   canvas.drawBitmap(Tools.getImage(29), Tools.getXInScreen(650), Tools.getYInScreen(220), null);
	   }
	   // Only the level art uses the fading paint. Image 60 is drawn opaque between its two
	   // layers.
	   paint.setAlpha(alphas[index]);
	   if(Game_Kaiji.rankunlock[renk]){
		   canvas.drawBitmap(Tools.getImage(gd[renk][0]), Tools.getXInScreen(192), Tools.getYInScreen(49), paint);
	   }else{
		   canvas.drawBitmap(Tools.getImage(gdmei[renk][0]), Tools.getXInScreen(192), Tools.getYInScreen(49), paint);
	   }
	   canvas.drawBitmap(Tools.getImage(60), Tools.getXInScreen(192), Tools.getYInScreen(49), null);
	   if(Game_Kaiji.rankunlock[renk]){
		   canvas.drawBitmap(Tools.getImage(gd[renk][1]), Tools.getXInScreen(192), Tools.getYInScreen(49), paint);
	   }else{
		   canvas.drawBitmap(Tools.getImage(gdmei[renk][1]), Tools.getXInScreen(192), Tools.getYInScreen(49), paint);
	   }
	}
}
