package com.renralia.wupo.com;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import com.renralia.wupo.game.com.element.Ghosts;
import com.renralia.wupo.game.com.element.Wupo;
import com.valritia.tool.GameST;
import com.valritia.tool.MyRenderBase;
import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKObjectS;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import net.jalnedor.appdriver.sdk.AppDriverDeveloper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Starts the game as the host does and drives it as a player; resets the game's statics first. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w854dp-h480dp-land-mdpi")
public abstract class GameCase {
	ActivityController<Game_WuPo> ctl;
	Game_WuPo act;

	@Before
	public void resetStatics() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
		GameMenu.me = null;
		Game_Kaiji.me = null;
		Game_Help.me = null;
		Game_Yindao.me = null;
		Game_Wupo_Game.me = null;
		set(Game_Wupo_GameChoose.class, null, "me", null);
		Game_Kaiji.rankunlock = new boolean[] { true, false, false };
		Game_Kaiji.jinbi = Game_WuPo.jinbi = Game_Wupo_GameChoose.renk = 0;
		Game_Wupo_Game.life = Game_Wupo_Game.grade = 0;
		Game_Wupo_Game.isOver = false;
		Wupo.addSpeed = Wupo.mX = Wupo.mY = 0;
		Wupo.wupo_st = 0;
		Wupo.wupo = null;
		Tools.music_open = Tools.sound_open = false;
		set(Tools.class, null, "player", null);
		Tools.cleanImageAll();
		((Random) get(Tools.class, null, "random")).setSeed(7);
		set(AppDriverDeveloper.class, null, "balance", 0);
	}

	static boolean musicPlaying() throws Exception {
		MediaPlayer p = get(Tools.class, null, "player");
		return p != null && p.isPlaying();
	}

	/** Starts the activity and, unless sound is null, answers the sound prompt. */
	Game_WuPo start(String sound) {
		ctl = Robolectric.buildActivity(Game_WuPo.class).setup();
		act = ctl.get();
		if (sound != null) {
			answer(sound);
		}
		return act;
	}

	/** As a restarted process: the activity goes, statics take their first values, a new one starts. */
	Game_WuPo restart() throws Exception {
		ctl.pause().stop().destroy();
		resetStatics();
		return start("否");
	}

	GameST st() throws Exception {
		return (GameST) get(MyRenderBase.class, act.renderBase, "st");
	}

	MyRenderBase view() {
		return act.renderBase;
	}

	/** Goes straight to play on a level, as the level choice does. */
	Game_Wupo_Game play(int level) {
		Game_Wupo_GameChoose.renk = level;
		view().change(Game_Wupo_Game.getInstance(view(), level));
		return Game_Wupo_Game.me;
	}

	/** Waits for a ghost, puts the witch on it and plays on until the revive offer shows. */
	List<Integer> dieOnGhost(Game_Wupo_Game g) throws Exception {
		Game_Wupo_Game.life = 1;
		runUntil(9000, () -> Wupo.wupo_st == Wupo.WUPO_FLY && !kids(g.mgh).isEmpty());
		Ghosts.Ghost gh = (Ghosts.Ghost) kids(g.mgh).get(0);
		Wupo.mX = gh.x;
		Wupo.mY = gh.y;
		List<Integer> states = new ArrayList<Integer>();
		runUntil(10000, () -> {
			if (states.isEmpty() || states.get(states.size() - 1) != Wupo.wupo_st) {
				states.add(Wupo.wupo_st);
			}
			return dialog() != null;
		});
		return states;
	}

	static void run(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Runs frames until done holds, failing after ms. */
	static void runUntil(long ms, Cond done) throws Exception {
		for (long t = 0; !done.ok(); t += 20) {
			if (t > ms) {
				throw new AssertionError("not within " + ms + " ms");
			}
			run(20);
		}
	}

	interface Cond {
		boolean ok() throws Exception;
	}

	/** The objects a container holds now. */
	static List<Object> kids(YKObjectS s) throws Exception {
		return get(YKObjectS.class, s, "objects");
	}

	static boolean flag(Object o, String name) throws Exception {
		return (Boolean) get(o.getClass(), o, name);
	}

	void is(Class<?> screen) throws Exception {
		assertSame(screen, st().getClass());
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		act.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void back() {
		AlertDialog d = dialog();
		for (int a : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent k = new KeyEvent(a, KeyEvent.KEYCODE_BACK);
			if (d != null) {
				d.dispatchKeyEvent(k);
			} else {
				act.dispatchKeyEvent(k);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** The dialog on screen, or null. */
	static AlertDialog dialog() {
		ShadowLooper.idleMainLooper();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	static String message(AlertDialog d) {
		return String.valueOf(shadowOf(d).getMessage());
	}

	/** Clicks the open dialog's button or list item with this text. */
	static void answer(String text) {
		AlertDialog d = dialog();
		for (int w : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			Button b = d.getButton(w);
			if (b != null && b.isShown() && text.equals(b.getText().toString())) {
				b.performClick();
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		int i = Arrays.asList(shadowOf(d).getItems()).indexOf(text);
		if (i < 0) {
			throw new AssertionError("no " + text + " in " + message(d));
		}
		shadowOf(d).clickOnItem(i);
		ShadowLooper.idleMainLooper();
	}

	/** Draws the whole screen; fails on anything a frame cannot draw. */
	void draw() {
		act.getWindow().getDecorView().draw(new Canvas());
	}

	/** A canvas that keeps the image and place of every drawBitmap(bitmap, x, y, paint). */
	static class Rec extends Canvas {
		final List<Object[]> ops = new ArrayList<Object[]>();

		@Override
		public void drawBitmap(Bitmap b, float x, float y, Paint p) {
			ops.add(new Object[] { b, x, y });
		}

		/** Where image id was drawn, as "x,y" in drawing order. */
		List<String> at(int id) {
			List<String> r = new ArrayList<String>();
			for (Object[] o : ops) {
				if (o[0] == Tools.getImage(id)) {
					r.add(Math.round((Float) o[1]) + "," + Math.round((Float) o[2]));
				}
			}
			return r;
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	static void set(Class<?> c, Object o, String name, Object v) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, v);
	}
}
