/*
 * Runs the main menu scene as a lazily created singleton with two modes chosen by shezhi. One mode
 * shows the start, settings, exit, help and about buttons; the other is a settings panel with
 * back, music and sound toggles. A press sets a highlight flag, draw reads the same flags to show
 * that button pressed, and a release inside the same area performs the action and then clears
 * every flag. Start switches scene through the ChangeSTListener, while exit, help and about open
 * dialogs posted through a handler. Positions are design values converted by Tools.getXInScreen
 * and getYInScreen.
 */
package com.renralia.wupo.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKImage;
import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;
import hll.wupo.mm.R;

import java.util.Calendar;

public class GameMenu extends GameST {
	/**
	 * Set once by getInstance and not cleared in this class, so later callers get the same menu
	 * with whatever mode it was left in.
	 */
	public static GameMenu me;
	/**
	 * shezhi true means the settings panel is shown instead of the menu buttons; isFanhui is the
	 * pressed flag of the panel's back button.
	 */
	private boolean isFanhui,shezhi;
	/** 游戏开始时光效 */
	private boolean isBegin;
	/** 声音设置时的光效 */
	private boolean isSet;
	/** 退出游戏时的光效 */
	private boolean isOut;
	/**游戏帮助时的光效 */
	private boolean isHelp;
	/** 游戏关于时的光效 */
	private boolean isAbout;
	/** 音乐开关的光效 */
	private boolean isyingyue;
	/** 音效开关的光效 */
	private boolean isyingxiao;

	protected GameMenu(ChangeSTListener changeSTListener) {
		super(changeSTListener, 1);
		addObject(new YKImage(48, Tools.SCREEN_WIDTH_H, Tools.SCREEN_HEIGHT_H));
		commit();
	}

	/**
	 * creat() runs only when the instance is first built, so the listener passed on later calls is
	 * ignored.
	 */
	public synchronized static GameMenu getInstance(ChangeSTListener changeST) {
		if (me == null) {
			me = new GameMenu(changeST);
			me.creat();
		}
		return me;
	}

	@Override
	public void leave() {
		// Releases every image held by Tools when the menu is left.
		Tools.cleanImageAll();
	}

	@Override
	protected void creat() {
		// isyingyue and isyingxiao are not reset here; they start false and are cleared on every
		// release.
		isFanhui = false;
		shezhi = false;
		isHelp = false;
		isAbout = false;
		isSet = false;
		isBegin = false;
		isOut = false;
	}

	/**
	 * A tap is a press (ACTION_DOWN) followed by a release (ACTION_UP). The press sets a highlight
	 * flag and plays sound 10. The release acts only if that flag is set and the finger is still
	 * inside the same area, so sliding off a button cancels it.
	 */
	@Override
	public void onTouchEvent(YKTouchEvent e) {
		float x = e.x;
		float y = e.y;
		switch (e.action) {
		case MotionEvent.ACTION_DOWN:
			// shezhi does not change during a press, so exactly one of these two blocks runs. For
			// example, the start button spans design values 285 to 489 across and 92 to 196 down.
			if (!shezhi) {
				//开始游戏
				if (isTouch(x, y, Tools.getXInScreen(285), Tools.getYInScreen(489),
						Tools.getXInScreen(92), Tools.getYInScreen(196))) {
					isBegin = true;
					Tools.sound_play(10);
				}
				//设置
				if (isTouch(x, y, Tools.getXInScreen(175), Tools.getYInScreen(393),
						Tools.getXInScreen(196), Tools.getYInScreen(298))) {
					isSet = true;
					Tools.sound_play(10);
				}
				//退出游戏
				if (isTouch(x, y, Tools.getXInScreen(278), Tools.getYInScreen(492),
						Tools.getXInScreen(297), Tools.getYInScreen(442))) {
					isOut = true;
					Tools.sound_play(10);
				}
				//帮助
				if (isTouch(x, y, Tools.getXInScreen(492), Tools.getYInScreen(606),
						Tools.getXInScreen(212), Tools.getYInScreen(320))) {
					isHelp = true;
					Tools.sound_play(10);
				}
				//关于游戏
				if (isTouch(x, y, Tools.getXInScreen(705), Tools.getYInScreen(827),
						Tools.getXInScreen(17), Tools.getYInScreen(111))) {
					isAbout = true;
					Tools.sound_play(10);
				}
			}
			if (shezhi) {
				
				// Settings controls use inline inclusive range checks, the same rule isTouch
				// applies.
				if (x >= Tools.getXInScreen(718) && x <= Tools.getXInScreen(841)) {
					if (y >= Tools.getYInScreen(10) && y <= Tools.getYInScreen(107)) {
						isFanhui = true;
						Tools.sound_play(10);
					}
				}
				if (x >= Tools.getXInScreen(250) && x <= Tools.getXInScreen(525)) {
					if (y >= Tools.getYInScreen(121) && y <= Tools.getYInScreen(211)) {

						isyingyue = true;
						Tools.sound_play(10);
					}
				}

				if (x >= Tools.getXInScreen(250) && x <= Tools.getXInScreen(524)) {
					if (y >= Tools.getYInScreen(244) && y <= Tools.getYInScreen(333)) {
						isyingxiao = true;
						Tools.sound_play(10);
					}
				}

			}
			break;
		// Each action below needs both its flag from the press and a release inside the same area.
		case MotionEvent.ACTION_UP:
			//进入游戏选择
			if (isBegin && isTouch(x, y, Tools.getXInScreen(285), Tools.getYInScreen(489),
					Tools.getXInScreen(92), Tools.getYInScreen(196))) {
				// The chooser scene is taken from its own getInstance, so the menu hands over
				// control and keeps its state.
				getChangeSTListener().change(Game_Wupo_GameChoose.getInstance(getChangeSTListener()));
			}
			//退出游戏
			if (isOut
					&& isTouch(x, y, Tools.getXInScreen(278), Tools.getYInScreen(492),
							Tools.getXInScreen(297), Tools.getYInScreen(442))) {
				// showTips is posted through Game_WuPo.handler instead of being called from the
				// touch callback.
				Game_WuPo.handler.post(new Runnable() {
					public void run() {
						showTips();
					}
				});

			}
			//进入设置
			if (isSet
					&& isTouch(x, y, Tools.getXInScreen(175), Tools.getYInScreen(393),
							Tools.getXInScreen(196), Tools.getYInScreen(298))) {
				// Settings controls do not react on this same release, because their flags can
				// only be set by a press made while shezhi is already true.
				shezhi = true;

			}
			//音乐开关
			if (isyingyue && x >= Tools.getXInScreen(250) && x <= Tools.getXInScreen(525)) {
				if (y >= Tools.getYInScreen(121) && y <= Tools.getYInScreen(211)) {
					Tools.music_open = !Tools.music_open;
					// The new state goes to Tools.music_open(boolean), and playback is then
					// resumed or paused to match it at once.
					Tools.music_open(Tools.music_open);
					if (Tools.music_open) {
						Tools.music_resume();
					} else {
						Tools.music_pause();
					}
				}
			}
			//音效开关
			if (isyingxiao && x >= Tools.getXInScreen(250) && x <= Tools.getXInScreen(524)) {
				if (y >= Tools.getYInScreen(244) && y <= Tools.getYInScreen(333)) {
					Tools.sound_open = !Tools.sound_open;
					// Sound only flips its switch; there is no ongoing playback to pause as there
					// is for music.
					Tools.sound_open(Tools.sound_open);
				}
			}
			//设置返回
			if (shezhi && isFanhui) {
				if (x >= Tools.getXInScreen(718) && x <= Tools.getXInScreen(841)) {
					if (y >= Tools.getYInScreen(10) && y <= Tools.getYInScreen(107)) {
						shezhi = false;

					}
				}
			}

			if (isHelp) {
				if (isTouch(x, y, Tools.getXInScreen(492), Tools.getYInScreen(606),
						Tools.getXInScreen(212), Tools.getYInScreen(320))) {
					Game_WuPo.handler.post(new Runnable() {
						@Override
						public void run() {
							// The help dialog is built on Game_WuPo.context, and its text comes
							// from R.string.helpmessage.
							AlertDialog dialog = new AlertDialog.Builder(Game_WuPo.context).create();
							dialog.setMessage(Game_WuPo.context.getResources().getString(
									R.string.helpmessage));
							dialog.setButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
							dialog.setTitle(R.string.item_help);

							dialog.show();
						}
					});

				}
			}
			if (isAbout) {
				if (isTouch(x, y, Tools.getXInScreen(705), Tools.getYInScreen(827),
								Tools.getXInScreen(17), Tools.getYInScreen(111))) {
					// showAbout posts its own Runnable, so it is called directly here.
					showAbout();
				}
			}

			// Every flag is cleared on every release, so the highlight goes away and a stale press
			// cannot fire later. Other actions, such as cancel, leave the flags set until the next
			// release.
			isHelp = false;
			isAbout = false;
			isSet = false;
			isBegin = false;
			isOut = false;
			isyingxiao = false;
			isyingyue = false;
			isFanhui = false;
			break;
		}
	}

	public void showAbout() {
		// The activity is read before posting so the Runnable uses the one current at tap time.
		final Activity activity = getChangeSTListener().getActivity();
		getChangeSTListener().getHandler().post(new Runnable() {
			@Override
			public void run() {
				AlertDialog dialog = new AlertDialog.Builder(activity).create();
				dialog.setMessage("关于：\n游戏名称：飞天女巫\n游戏版本：1.1\n游戏类型：飞行类\n公司名称：示例软件有限公司\n客服电话：01234567890\nEmail:support@studio.example");
				dialog.setButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * Both callers in this class post this through Game_WuPo.handler. Only onConfirmExit acts;
	 * cancelling leaves the menu as it was.
	 */
	public void showTips() {
		GameInterface.exit(Game_WuPo.context, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				getChangeSTListener().getActivity().onExit();

			}

			public void onCancelExit() {

			}
		});
	}

	/**
	 * Inclusive test: x0 must lie within [left, right] and y0 within [top, bottom], the order in
	 * which every caller passes the edges.
	 */
	private boolean isTouch(float x0, float y0, float left, float right, float top, float bottom) {
		if (x0 >= left && x0 <= right && y0 >= top && y0 <= bottom) {
			return true;
		}
		return false;
	}

	@Override
	public void onKeyEvent(YKKeyEvent e) {
		// Back closes the settings panel if that is open, otherwise it asks to exit.
		if (e.keyCode == KeyEvent.KEYCODE_BACK && !shezhi) {
			Game_WuPo.handler.post(new Runnable() {
				@Override
				public void run() {
					showTips();
				}
			});
		} else if (e.keyCode == KeyEvent.KEYCODE_BACK && shezhi) {
			shezhi = false;
		}
	}

	@Override
	public void logic(long elapsedTime) {
		// Adds nothing to the base scene's per-frame logic.
		super.logic(elapsedTime);
	}

	// 超过指定日期后退出游戏
	private void isExitGame() {
		Calendar c = Calendar.getInstance();
		// Only year, month and day are set, so the cutoff keeps the current time of day; Calendar
		// months count from zero.
		c.set(Calendar.YEAR, 2012);
		c.set(Calendar.MONTH, 4);
		c.set(Calendar.DAY_OF_MONTH, 9);
		long l = c.getTimeInMillis();
		if (l < System.currentTimeMillis()) {
			getChangeSTListener().getActivity().onExit();
		}
	}

	@Override
	public void draw(Canvas g) {
		// The filter is set before super.draw so the background is drawn with it too.
		g.setDrawFilter(Tools.drawFilter);
		super.draw(g);
		if (!shezhi) {
			//开始
			if (isBegin) {
				g.drawBitmap(Tools.getImage(42), Tools.getXInScreen(287), Tools.getYInScreen(94),
						null);
				g.drawBitmap(Tools.getImage(43), Tools.getXInScreen(287), Tools.getYInScreen(94),
						null);
			} else {
				g.drawBitmap(Tools.getImage(42), Tools.getXInScreen(285), Tools.getYInScreen(92),
						null);
			}
			//设置
			if (isSet) {
				g.drawBitmap(Tools.getImage(65), Tools.getXInScreen(177), Tools.getYInScreen(198),
						null);
				g.drawBitmap(Tools.getImage(69), Tools.getXInScreen(177), Tools.getYInScreen(198),
						null);
			} else {
				g.drawBitmap(Tools.getImage(65), Tools.getXInScreen(175), Tools.getYInScreen(196),
						null);
			}
			//退出
			if (isOut) {
				g.drawBitmap(Tools.getImage(86), Tools.getXInScreen(280), Tools.getYInScreen(299),
						null);
				g.drawBitmap(Tools.getImage(87), Tools.getXInScreen(280), Tools.getYInScreen(299),
						null);
			} else {
				g.drawBitmap(Tools.getImage(86), Tools.getXInScreen(278), Tools.getYInScreen(297),
						null);
			}
			//帮助
			if (isHelp) {
				g.drawBitmap(Tools.getImage(37), Tools.getXInScreen(494), Tools.getYInScreen(214),
						null);
				g.drawBitmap(Tools.getImage(38), Tools.getXInScreen(494), Tools.getYInScreen(214),
						null);
			} else {
				g.drawBitmap(Tools.getImage(37), Tools.getXInScreen(492), Tools.getYInScreen(212),
						null);
			}
			//关于
			if (isAbout) {
				g.drawBitmap(Tools.getImage(32), Tools.getXInScreen(707), Tools.getYInScreen(19),
						null);
				g.drawBitmap(Tools.getImage(33), Tools.getXInScreen(707), Tools.getYInScreen(19),
						null);
			} else {
				g.drawBitmap(Tools.getImage(32), Tools.getXInScreen(705), Tools.getYInScreen(17),
						null);
			}

		}
		if (shezhi) {
			
			// The back button uses the same 2-pixel shift, with overlay image 33.
			if (isFanhui) {
				g.drawBitmap(Tools.getImage(85), Tools.getXInScreen(720), Tools.getYInScreen(12),
						null);
				g.drawBitmap(Tools.getImage(33), Tools.getXInScreen(720), Tools.getYInScreen(12),
						null);
			} else {
				g.drawBitmap(Tools.getImage(85), Tools.getXInScreen(718), Tools.getYInScreen(10),
						null);
			}
			
			// Image 39 is drawn whenever the panel is open, at design (157,41).
			g.drawBitmap(Tools.getImage(39), Tools.getXInScreen(157), Tools.getYInScreen(41), null);
			
			// Image 95 shows music on and 94 shows off; a press adds overlay 96 and the shift.
			// Reading Tools.music_open directly means the new state shows on the first frame after
			// a release.
			if (isyingyue) {
				if (Tools.music_open) {
					g.drawBitmap(Tools.getImage(95), Tools.getXInScreen(252), Tools.getYInScreen(123),
									null);
				} else {
					g.drawBitmap(Tools.getImage(94), Tools.getXInScreen(252), Tools.getYInScreen(123),
									null);
				}
				g.drawBitmap(Tools.getImage(96), Tools.getXInScreen(252), Tools.getYInScreen(123), null);
			} else {
				if (Tools.music_open) {
					g.drawBitmap(Tools.getImage(95), Tools.getXInScreen(250), Tools.getYInScreen(121),
									null);
				} else {
					g.drawBitmap(Tools.getImage(94), Tools.getXInScreen(250), Tools.getYInScreen(121),
									null);
				}
			}
			// Sound follows the same pattern, using 100 for on, 99 for off and overlay 101.
			if (isyingxiao) {
				if (Tools.sound_open) {
					g.drawBitmap(Tools.getImage(100), Tools.getXInScreen(252), Tools.getYInScreen(246),
									null);
				} else {
					g.drawBitmap(Tools.getImage(99), Tools.getXInScreen(252), Tools.getYInScreen(246),
									null);
				}
				g.drawBitmap(Tools.getImage(101), Tools.getXInScreen(252), Tools.getYInScreen(246), null);
			} else {
				if (Tools.sound_open) {
					g.drawBitmap(Tools.getImage(100), Tools.getXInScreen(250), Tools.getYInScreen(244),
									null);
				} else {
					g.drawBitmap(Tools.getImage(99), Tools.getXInScreen(250), Tools.getYInScreen(244),
									null);
				}
			}

		}
	}
}
