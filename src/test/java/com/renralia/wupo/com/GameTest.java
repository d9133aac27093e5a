/*
 * Plays the game as a user would, through the GameCase helpers. Each test calls start with its
 * answer to the opening sound prompt, or null to leave the prompt open. It then taps screen
 * points, steps time with run and checks the current screen class, static fields and the dialogs.
 * Screens share static state such as Tools.sound_open, Game_Kaiji.rankunlock and
 * Game_Wupo_Game.grade, so tests set those directly to reach a case quickly. A Rec passed to draw
 * records each image id with the "x,y" points where it was drawn.
 */
package com.renralia.wupo.com;

import android.app.AlertDialog;
import android.view.MotionEvent;

import com.renralia.luoyi.wupo.data.Wupo_data;
import com.renralia.wupo.game.com.element.Bats;
import com.renralia.wupo.game.com.element.GameBG;
import com.renralia.wupo.game.com.element.Game_Animal;
import com.renralia.wupo.game.com.element.Game_element;
import com.renralia.wupo.game.com.element.Ghosts;
import com.renralia.wupo.game.com.element.Wupo;
import com.valritia.tool.Animation;
import com.valritia.tool.Tools;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.jalnedor.appdriver.sdk.AppDriverDeveloper;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per thing the game does, played as a player would. */
public class GameTest extends GameCase {

	@Test
	public void soundPromptThenBootScreen() throws Exception {
		// With null the sound prompt stays open, so no screen exists yet and st() is null until it
		// is answered.
		start(null);
		assertEquals("开启声音?", message(dialog()));
		assertNull(st());
		answer("是");
		// Answering yes turns on both switches and the music plays.
		assertTrue(Tools.sound_open && Tools.music_open && musicPlaying());
		is(Game_Kaiji.class);
		float home = get(Game_Kaiji.class, Game_Kaiji.me, "x");
		// The boot element holds still for the first 1400 ms. In the next 300 ms it moves more
		// than 20 to the left, and within another second it is back at or past its start with
		// isStop set.
		run(1400);
		assertEquals(home, (Float) get(Game_Kaiji.class, Game_Kaiji.me, "x"), 0);
		run(300);
		assertTrue((Float) get(Game_Kaiji.class, Game_Kaiji.me, "x") < home - 20);
		run(1000);
		float back = get(Game_Kaiji.class, Game_Kaiji.me, "x");
		assertTrue(back >= home && flag(Game_Kaiji.me, "isStop"));
		draw();
		// After restart both switches read off, no music plays and the boot screen shows again.
		restart();
		assertFalse(Tools.sound_open || Tools.music_open || musicPlaying());
		is(Game_Kaiji.class);
	}

	@Test
	public void bootTapOpensMenuAndLoadsProgress() throws Exception {
		start("否");
		// The file is written before the menu opens, so the later tap into the menu loads it. The
		// asserts check that these seven bytes come back as rankunlock {true, true, false} and
		// jinbi 9.
		try (FileOutputStream out = act.openFileOutput("wupo.dat", 0)) {
			out.write(new byte[] { 1, 1, 0, 0, 0, 0, 9 });
		}
		// Taps at 100,100 and 630,410 miss the button at 510,410, so the boot screen stays and
		// nothing has been loaded yet.
		tap(100, 100);
		tap(630, 410);
		is(Game_Kaiji.class);
		assertFalse(Game_Kaiji.rankunlock[1]);
		tap(510, 410);
		is(GameMenu.class);
		assertArrayEquals(new boolean[] { true, true, false }, Game_Kaiji.rankunlock);
		assertEquals(9, Game_Kaiji.jinbi);
		draw();
	}

	@Test
	public void exitAsksThroughBillingPrompt() throws Exception {
		start("是");
		// Back on the boot screen asks whether to quit, and cancelling closes the dialog without
		// finishing.
		back();
		assertEquals("退出游戏?", message(dialog()));
		answer("取消");
		assertNull(dialog());
		tap(510, 410);
		back();
		answer("取消");
		is(GameMenu.class);
		assertFalse(act.isFinishing());
		// 385,370 is the menu's exit button, and the activity finishes only once its dialog is
		// confirmed.
		tap(385, 370);
		answer("确定");
		assertTrue(act.isFinishing());
		// The closed activity leaves its music stopped.
		ctl.pause().stop().destroy();
		assertFalse(musicPlaying());
	}

	@Test
	public void menuSettingsSwitchMusicAndSound() throws Exception {
		start("是");
		tap(510, 410);
		// 284,247 opens settings. There 387,166 flips music and 387,288 flips sound, and each tap
		// reverses the previous one.
		tap(284, 247);
		assertTrue(flag(GameMenu.me, "shezhi"));
		draw();
		tap(387, 166);
		assertFalse(Tools.music_open || musicPlaying());
		tap(387, 166);
		assertTrue(Tools.music_open && musicPlaying());
		tap(387, 288);
		assertFalse(Tools.sound_open);
		tap(387, 288);
		assertTrue(Tools.sound_open);
		tap(780, 58);
		assertFalse(flag(GameMenu.me, "shezhi"));
		tap(284, 247);
		// Back while settings are open only closes them, with no quit dialog.
		back();
		assertFalse(flag(GameMenu.me, "shezhi"));
		assertNull(dialog());
		is(GameMenu.class);
	}

	@Test
	public void helpAndAboutDialogs() throws Exception {
		start("否");
		tap(510, 410);
		// 549,266 opens help with the helpmessage text and item_help title, and 766,64 opens the
		// about dialog.
		tap(549, 266);
		AlertDialog d = dialog();
		assertEquals(act.getString(hll.wupo.mm.R.string.helpmessage), message(d));
		assertEquals(act.getString(hll.wupo.mm.R.string.item_help), shadowOf(d).getTitle().toString());
		answer("确定");
		assertNull(dialog());
		tap(766, 64);
		assertTrue(message(dialog()).startsWith("关于"));
		answer("确定");
		// Help is also reachable in play: 780,58 pauses and 383,296 on the pause panel shows the
		// same message.
		play(0);
		tap(780, 58);
		tap(383, 296);
		assertEquals(act.getString(hll.wupo.mm.R.string.helpmessage), message(dialog()));
	}

	@Test
	public void levelChoice() throws Exception {
		start("否");
		tap(510, 410);
		tap(387, 144);
		is(Game_Wupo_GameChoose.class);
		draw();
		run(2000);
		// 736,262 is the right arrow. renk is still 0 at 800 ms and 1 by 2000 ms, so the choice
		// changes part way through the slide.
		tap(736, 262);
		run(800);
		assertEquals(0, Game_Wupo_GameChoose.renk);
		run(1200);
		assertEquals(1, Game_Wupo_GameChoose.renk);
		// Level 1 starts locked, so the start button keeps the choose screen.
		tap(421, 275);
		is(Game_Wupo_GameChoose.class);
		tap(97, 262);
		run(2000);
		assertEquals(0, Game_Wupo_GameChoose.renk);
		tap(421, 275);
		// Level 0 first shows the Game_Yindao hints. Back from there and then 781,392 lead to the
		// menu.
		is(Game_Yindao.class);
		back();
		tap(781, 392);
		is(GameMenu.class);
		tap(387, 144);
		back();
		is(GameMenu.class);
		tap(387, 144);
		// Unlocking level 1 directly skips the hints and starts Game_Wupo_Game with rank 1.
		Game_Kaiji.rankunlock[1] = true;
		tap(736, 262);
		run(2000);
		tap(421, 275);
		is(Game_Wupo_Game.class);
		assertEquals(1, Game_Wupo_Game.me.rank);
	}

	@Test
	public void tutorialHintsThenLevelZero() throws Exception {
		start("否");
		tap(510, 410);
		tap(387, 144);
		tap(421, 275);
		tap(400, 300);
		tap(400, 300);
		assertEquals(2, (int) (Integer) get(Game_Yindao.class, Game_Yindao.me, "step"));
		draw();
		back();
		is(Game_Wupo_GameChoose.class);
		// Entering level 0 again shows the hints from the start, and three taps pass before the
		// game begins.
		tap(421, 275);
		for (int i = 0; i < 3; i++) {
			is(Game_Yindao.class);
			tap(400, 300);
		}
		is(Game_Wupo_Game.class);
		assertEquals(0, Game_Wupo_Game.me.rank);
	}

	@Test
	public void playLevelsWitchContactsAndHud() throws Exception {
		start("否");
		for (int r = 0; r < 3; r++) {
			Rec c = new Rec();
			// Each level draws every id in its RANK_BG, RANK_SHAN, RANK_YUN, RANK_DIMIAN,
			// RANK_SHUNLIN and RANK_CAODI entries, but never the next level's RANK_BG; for r = 2
			// that next level is 0.
			play(r);
			run(20);
			Game_Wupo_Game.me.draw(c);
			for (short[] t : new short[][] { { Game_element.RANK_BG[r] }, Game_element.RANK_SHAN[r],
					Game_element.RANK_YUN[r], Game_element.RANK_DIMIAN[r], Game_element.RANK_SHUNLIN[r],
					Game_element.RANK_CAODI[r] }) {
				for (short id : t) {
					assertFalse(r + ": " + id, c.at(id).isEmpty());
				}
			}
			assertTrue(c.at(Game_element.RANK_BG[(r + 1) % 3]).isEmpty());
		}
		Game_Wupo_Game g = Game_Wupo_Game.me;
		List<Integer> states = new ArrayList<Integer>();
		// Sampling every 20 ms over 4 s records each change of wupo_st, and the only accepted
		// sequence is 1, 2, 3.
		for (int t = 0; t < 4000; t += 20) {
			if (states.isEmpty() || states.get(states.size() - 1) != Wupo.wupo_st) {
				states.add(Wupo.wupo_st);
			}
			run(20);
		}
		assertEquals(asList(1, 2, 3), states);
		// Both layers have scrolled left, with cao further than shan.
		assertTrue(g.shan.x < 0 && g.cao.x < g.shan.x);
		// Holding the touch for 100 ms lifts her more than 10 above the screen y for 430.
		touch(MotionEvent.ACTION_DOWN, 400, 300);
		run(100);
		touch(MotionEvent.ACTION_UP, 400, 300);
		assertTrue(Wupo.mY < Tools.getYInScreen(430) - 10);
		Bats.Bat bat = (Bats.Bat) kids(g.mbat).get(0);
		// Putting her on the first bat scores 10, but only after the 1000 ms wait. Moving mX to
		// -5000 keeps her from touching anything else.
		Wupo.mX = bat.x;
		Wupo.mY = bat.y;
		run(20);
		Wupo.mX = -5000;
		int score = Game_Wupo_Game.grade;
		run(1000);
		assertEquals(score + 10, Game_Wupo_Game.grade);
		// The first animal whose screen x, mao.x + x + dongwuzuobiao[0], is past 100 is picked.
		// Touching its point adds another 10 within one 20 ms step.
		Game_Animal.Animal a = null;
		for (Object o : kids(g.mao)) {
			Game_Animal.Animal m = (Game_Animal.Animal) o;
			if (a == null && g.mao.x + m.x + m.dongwuzuobiao[0] > 100) {
				a = m;
			}
		}
		Wupo.mX = g.mao.x + a.x + a.dongwuzuobiao[0];
		Wupo.mY = a.y + a.dongwuzuobiao[1];
		run(20);
		Wupo.mX = -5000;
		assertEquals(score + 20, Game_Wupo_Game.grade);
		// A ghost hit takes one of three lives and sets WUPO_HIT.
		runUntil(9000, () -> !kids(g.mgh).isEmpty());
		Ghosts.Ghost gh = (Ghosts.Ghost) kids(g.mgh).get(0);
		Wupo.mX = gh.x;
		Wupo.mY = gh.y;
		run(20);
		assertEquals(2, Game_Wupo_Game.life);
		assertEquals(Wupo.WUPO_HIT, Wupo.wupo_st);
		// cao and mao hold 25 children each, and none sits left of x 0.
		assertEquals(asList(25, 25), asList(kids(g.cao).size(), kids(g.mao).size()));
		for (Object o : kids(g.cao)) {
			assertTrue(g.cao.x + ((GameBG.Item) o).xOffset >= 0);
		}
		for (Object o : kids(g.mao)) {
			assertTrue(g.mao.x + ((Game_Animal.Animal) o).xOffset >= 0);
		}
		// With the digit images 8 to 17 from RulesTest, grade 20 shows as image 10 at 85,55 and
		// image 8 at 115,55, and jinbi 7 as image 15 at 200,55. Image 84 appears at 13,7 and 64,7.
		Game_Wupo_Game.grade = 20;
		Game_WuPo.jinbi = 7;
		Rec c = new Rec();
		g.draw(c);
		assertEquals(asList("13,7", "64,7"), c.at(84));
		assertEquals(asList("85,55"), c.at(10));
		assertTrue(c.at(8).contains("115,55") && c.at(15).contains("200,55"));
		draw();
	}

	@Test
	public void pauseMenu() throws Exception {
		start("是");
		// 780,58 pauses the game, mX stays fixed for the 500 ms that follow, and 780,392 resumes.
		Game_Wupo_Game g = play(0);
		run(200);
		tap(780, 58);
		assertTrue(g.isPause);
		float x = Wupo.mX;
		run(500);
		assertEquals(x, Wupo.mX, 0);
		draw();
		tap(780, 392);
		assertFalse(g.isPause);
		run(200);
		assertTrue(Wupo.mX > x);
		// Pausing the activity pauses the game too.
		ctl.pause();
		assertTrue(g.isPause);
		ctl.resume();
		// 383,207 on the pause panel opens settings and clears isPause. Closing settings with
		// 780,392 returns to the paused panel, and 383,128 leaves for the choose screen.
		tap(383, 207);
		assertTrue(flag(g, "shezhi") && !g.isPause);
		draw();
		tap(387, 166);
		assertFalse(Tools.music_open || musicPlaying());
		tap(387, 166);
		assertTrue(Tools.music_open && musicPlaying());
		tap(387, 288);
		assertFalse(Tools.sound_open);
		tap(780, 392);
		assertTrue(g.isPause && !flag(g, "shezhi"));
		tap(383, 128);
		is(Game_Wupo_GameChoose.class);
	}

	@Test
	public void winShowsVictoryThenUnlocksAndSaves() throws Exception {
		start("否");
		Game_Wupo_Game g = play(0);
		// Reaching 500 on level 0 sets isWin at the next step. She stays still until the shengli
		// animation finishes, and then image 58 is drawn at 249,15.
		Game_Wupo_Game.grade = 500;
		run(20);
		assertTrue(flag(g, "isWin"));
		Animation v = get(Game_Wupo_Game.class, g, "shengli");
		float x = Wupo.mX;
		runUntil(10000, v::isActionFinish);
		assertEquals(x, Wupo.mX, 0);
		Rec c = new Rec();
		g.draw(c);
		assertEquals(asList("249,15"), c.at(58));
		// Leaving after a win selects level 1, unlocks it and rewrites wupo.dat with the new flag.
		tap(780, 58);
		is(Game_Wupo_GameChoose.class);
		assertEquals(1, Game_Wupo_GameChoose.renk);
		assertArrayEquals(new boolean[] { true, true, false }, Game_Kaiji.rankunlock);
		assertArrayEquals(new byte[] { 1, 1, 0, 0, 0, 0, 0 }, act.openFileInput("wupo.dat").readAllBytes());
	}

	@Test
	public void lastLifeFallsThenReviveOrGameOver() throws Exception {
		start("否");
		Game_WuPo.jinbi = 600;
		Game_Wupo_Game g = play(0);
		// Losing the last life passes through wupo_st 3, 6, 7, 8, 9 and leaves her at the screen y
		// for 380.
		assertEquals(asList(3, 6, 7, 8, 9), dieOnGhost(g));
		assertEquals(0, Game_Wupo_Game.life);
		assertEquals(Tools.getYInScreen(380), Wupo.mY, 0);
		draw();
		// The revive offer names 500 and ends with the 600 held. Accepting leaves 600 - 500 = 100,
		// saves it under jinbi in the data preferences, and restores three lives and WUPO_JUMP.
		assertTrue(message(dialog()).contains("500") && message(dialog()).endsWith("600"));
		answer("是");
		assertEquals(100, Game_WuPo.jinbi);
		assertEquals(100, act.getSharedPreferences("data", 0).getInt("jinbi", -1));
		assertEquals(3, Game_Wupo_Game.life);
		assertEquals(Wupo.WUPO_JUMP, Wupo.wupo_st);
		dieOnGhost(g);
		// With only 100, the second revive opens the 购买金币 dialog. Picking its offer leaves 100
		// here, and refusing ends the game with image 59 drawn at 249,15.
		answer("是");
		assertEquals("购买金币", shadowOf(dialog()).getTitle().toString());
		answer("花费1元购买50金币");
		assertTrue(message(dialog()).endsWith("100"));
		assertEquals(100, Game_WuPo.jinbi);
		answer("否");
		assertTrue(Game_Wupo_Game.isOver);
		Rec c = new Rec();
		g.draw(c);
		assertEquals(asList("249,15"), c.at(59));
		tap(780, 58);
		is(Game_Wupo_GameChoose.class);
		// The jinbi left after the revive survives a restart.
		restart();
		assertEquals(100, Game_WuPo.jinbi);
	}

	@Test
	public void goldAndUnlocksSurviveRestart() throws Exception {
		start("否");
		Game_WuPo.jinbi = 700;
		act.savejinbi();
		// jinbi saved with savejinbi is back right after restart. rankunlock[2] reads false again
		// until the menu tap reloads the file, which also leaves flag 0 true.
		Game_Kaiji.rankunlock[2] = true;
		Wupo_data.save_PlayerData();
		restart();
		assertEquals(700, Game_WuPo.jinbi);
		assertFalse(Game_Kaiji.rankunlock[2]);
		tap(510, 410);
		assertArrayEquals(new boolean[] { true, false, true }, Game_Kaiji.rankunlock);
	}

	@Test
	public void startSpendsAdPoints() throws Exception {
		// a balance in the stand-in, so that what the start spends shows
		set(AppDriverDeveloper.class, null, "balance", 150);
		start("否");
		// Starting takes 100 points, from 150 down to 50.
		assertEquals(50, AppDriverDeveloper.getPoint(act));
	}
}
