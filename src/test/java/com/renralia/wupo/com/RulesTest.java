/*
 * Pins down the single rules that the scenes in GameTest rest on: button hit boxes, level choice
 * wrapping and locks, ghost timing, win scores, hit and revive handling, the number renderer, the
 * save file, Animation timing, the YKObjectS container and music switching. Most tests set static
 * fields such as Game_Wupo_Game.grade or Game_Kaiji.rankunlock directly and step time with run, so
 * each case is reached without playing up to it. The container test builds its objects alone,
 * without starting the activity.
 */
package com.renralia.wupo.com;

import android.graphics.Canvas;

import com.renralia.luoyi.wupo.data.Wupo_data;
import com.renralia.wupo.game.com.element.Ghosts;
import com.renralia.wupo.game.com.element.Wupo;
import com.valritia.tool.Animation;
import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKObject;
import hll.kxyfyh.yk.YKObjectS;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules, branches and error paths the jobs rest on. */
public class RulesTest extends GameCase {

	@Test
	public void buttonsActOnlyOnPressAndReleaseInside() throws Exception {
		start("否");
		// A button acts only when press and release both land on it. A press at 510,410 released
		// at 640,410, or a press elsewhere released on it, leaves the boot screen.
		touch(ACTION_DOWN, 510, 410);
		touch(ACTION_UP, 640, 410);
		touch(ACTION_DOWN, 100, 100);
		touch(ACTION_UP, 510, 410);
		is(Game_Kaiji.class);
		tap(510, 410);
		// Each rectangle is left, right, top, bottom for the named flag. A press on its corners
		// sets the flag and a press one pixel past any edge does not; isBegin is set at 285,92 and
		// 489,196 but not at 284,144.
		String[] f = { "isBegin", "isSet", "isOut", "isHelp", "isAbout" };
		int[][] r = { { 285, 489, 92, 196 }, { 175, 393, 196, 298 }, { 278, 492, 297, 442 },
				{ 492, 606, 212, 320 }, { 705, 827, 17, 111 } };
		for (int i = 0; i < 5; i++) {
			int x = (r[i][0] + r[i][1]) / 2, y = (r[i][2] + r[i][3]) / 2;
			int[][] in = { { r[i][0], r[i][2] }, { r[i][1], r[i][3] } };
			int[][] out = { { r[i][0] - 1, y }, { r[i][1] + 1, y }, { x, r[i][2] - 1 }, { x, r[i][3] + 1 } };
			for (int[][] ps : new int[][][] { in, out }) {
				for (int[] p : ps) {
					touch(ACTION_DOWN, p[0], p[1]);
					assertEquals(f[i] + " " + p[0] + "," + p[1], ps == in, flag(GameMenu.me, f[i]));
					// Releasing at 0,479, outside every button, clears the press without acting.
					touch(ACTION_UP, 0, 479);
				}
			}
			// A release with no press before it does nothing, so no dialog or settings open.
			touch(ACTION_UP, x, y);
		}
		is(GameMenu.class);
		assertNull(dialog());
		assertFalse(flag(GameMenu.me, "shezhi"));
		tap(387, 144);
		run(2000);
		// Sliding off the arrow or the start button before release cancels both, so renk stays 0
		// on the choose screen.
		touch(ACTION_DOWN, 736, 262);
		touch(ACTION_UP, 736, 320);
		touch(ACTION_DOWN, 421, 275);
		touch(ACTION_UP, 421, 470);
		run(2000);
		assertEquals(0, Game_Wupo_GameChoose.renk);
		is(Game_Wupo_GameChoose.class);
		tap(421, 275);
		// A release alone does not advance the hints.
		touch(ACTION_UP, 400, 300);
		assertEquals(0, (int) (Integer) get(Game_Yindao.class, Game_Yindao.me, "step"));
		Game_Wupo_Game g = play(0);
		// Releasing away from the pause button leaves the game running.
		touch(ACTION_DOWN, 780, 58);
		touch(ACTION_UP, 600, 58);
		assertFalse(g.isPause);
	}

	@Test
	public void levelChoiceWrapsBothWaysFadesAndShowsLocks() throws Exception {
		start("否");
		tap(510, 410);
		tap(387, 144);
		Game_Wupo_GameChoose c = (Game_Wupo_GameChoose) st();
		run(2000);
		assertEquals(0, c.index);
		// The left arrow from level 0 wraps to 2. index climbs above 5 while renk is still 0, and
		// later falls back to 0.
		tap(97, 262);
		run(1000);
		assertTrue(c.index > 5 && Game_Wupo_GameChoose.renk == 0);
		run(1000);
		assertEquals(2, Game_Wupo_GameChoose.renk);
		run(2000);
		assertEquals(0, c.index);
		// Locked level 2 draws images 76 and 24 once and 74 not at all. Once unlocked it draws 74
		// and 23 and no 76, and while locked the start button keeps the choose screen.
		Rec locked = new Rec();
		c.draw(locked);
		tap(421, 275);
		is(Game_Wupo_GameChoose.class);
		Game_Kaiji.rankunlock[2] = true;
		Rec open = new Rec();
		c.draw(open);
		assertEquals(asList(locked.at(76).size(), locked.at(24).size(), locked.at(74).size()), asList(1, 1, 0));
		assertEquals(asList(open.at(74).size(), open.at(23).size(), open.at(76).size()), asList(1, 1, 0));
		// The right arrow from 2 wraps to 0.
		tap(736, 262);
		run(2000);
		assertEquals(0, Game_Wupo_GameChoose.renk);
		tap(736, 262);
		run(300);
		// A right-arrow slide, then a start-button press 300 ms later that is released off the
		// button, ends with index back at 0 and renk still 0.
		touch(ACTION_DOWN, 421, 275);
		run(2000);
		assertEquals(0, c.index);
		touch(ACTION_UP, 421, 470);
		run(2000);
		assertEquals(0, Game_Wupo_GameChoose.renk);
	}

	@Test
	public void ghostIntervalFollowsScore() throws Exception {
		start("否");
		Game_Wupo_Game g = play(2);
		// Each pair is a grade and the expected gap in ms: up to 100 gives 8000, 101 to 200 gives
		// 7000, 450 gives 4000, and 650 or more gives 2000.
		int[][] cases = { { 0, 8000 }, { 100, 8000 }, { 101, 7000 }, { 200, 7000 }, { 450, 4000 }, { 650, 2000 },
				{ 710, 2000 } };
		for (int[] k : cases) {
			Game_Wupo_Game.grade = k[0];
			run(20);
			assertEquals("score " + k[0], k[1], (long) (Long) get(Game_Wupo_Game.class, g, "need"));
		}
		// With the gap at 2000, a timer reset to 0 adds no ghost after 1960 ms but one by 2020 ms.
		g.ghTime = 0;
		int n = kids(g.mgh).size();
		run(1960);
		assertEquals(n, kids(g.mgh).size());
		run(60);
		assertEquals(n + 1, kids(g.mgh).size());
	}

	@Test
	public void eachLevelWinsAtItsScoreAndItsBackUnlocksTheNext() throws Exception {
		start("否");
		// Levels 0, 1 and 2 win at 500, 1000 and 1500, and 10 below that is not enough.
		int[] need = { 500, 1000, 1500 };
		for (int r = 0; r < 3; r++) {
			Game_Wupo_Game g = play(r);
			Game_Wupo_Game.grade = need[r] - 10;
			run(40);
			assertFalse(flag(g, "isWin"));
			Game_Wupo_Game.grade = need[r];
			run(20);
			assertTrue(flag(g, "isWin"));
			// After a win, neither an activity pause nor a touch pauses the game or gives
			// addSpeed.
			ctl.pause();
			ctl.resume();
			touch(ACTION_DOWN, 400, 300);
			touch(ACTION_UP, 400, 300);
			assertFalse(g.isPause);
			assertEquals(0, Wupo.addSpeed, 0);
			tap(780, 58);
			is(Game_Wupo_GameChoose.class);
			// Leaving a win selects the next level, except after level 2, where renk stays 2. By
			// the end all three flags are saved.
			assertEquals(Math.min(r + 1, 2), Game_Wupo_GameChoose.renk);
		}
		assertArrayEquals(new boolean[] { true, true, true }, Game_Kaiji.rankunlock);
		assertArrayEquals(new byte[] { 1, 1, 1, 0, 0, 0, 0 }, act.openFileInput("wupo.dat").readAllBytes());
	}

	@Test
	public void hitHoldsTheSceneUntilSheFliesAgain() throws Exception {
		start("否");
		Game_Wupo_Game g = play(0);
		runUntil(9000, () -> Wupo.wupo_st == Wupo.WUPO_FLY && !kids(g.mgh).isEmpty());
		Ghosts.Ghost gh = (Ghosts.Ghost) kids(g.mgh).get(0);
		Wupo.mX = gh.x;
		// Setting both to y 300 makes them touch.
		Wupo.mY = gh.y = 300;
		run(20);
		assertEquals(Wupo.WUPO_HIT, Wupo.wupo_st);
		assertEquals(2, Game_Wupo_Game.life);
		float x = g.shan.x, y = Wupo.mY;
		// While WUPO_HIT holds, a tap and 60 ms move neither shan nor her. Once she flies again,
		// both move on.
		tap(400, 300);
		run(60);
		assertEquals(x, g.shan.x, 0);
		assertEquals(y, Wupo.mY, 0);
		runUntil(3000, () -> Wupo.wupo_st == Wupo.WUPO_FLY);
		run(100);
		assertTrue(g.shan.x < x && Wupo.mY < y);
	}

	@Test
	public void reviveOfferRefusesPauseAndShopCancelEndsTheGame() throws Exception {
		start("否");
		Game_Wupo_Game g = play(0);
		dieOnGhost(g);
		// An activity pause does not pause the game while the revive offer is open.
		ctl.pause();
		ctl.resume();
		assertFalse(g.isPause);
		// With no jinbi, accepting the revive opens the shop, and cancelling it ends the game.
		// After that, neither a pause nor a tap has any effect.
		answer("是");
		answer("取消");
		assertTrue(Game_Wupo_Game.isOver);
		ctl.pause();
		ctl.resume();
		tap(400, 300);
		assertFalse(g.isPause);
		assertEquals(0, Wupo.addSpeed, 0);
	}

	@Test
	public void drawNumPlacesDigitsFromTheRight() throws Exception {
		start("否");
		// digitImages[d] is the image for digit d.
		int[] digitImages = { 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 };
		Rec c = new Rec();
		// Digits step 30 to the right from x and are drawn from the last digit back, and a lone
		// digit sits 15 further in, so 0 and 7 land at 100. 205 at 85 gives image 10 at 85, 8 at
		// 115 and 13 at 145. 1000000 at 0 puts seven images from 0 to 180, for 14 draws in all.
		Game_Wupo_Game.drawNum(c, digitImages, 0, 85, 55);
		Game_Wupo_Game.drawNum(c, digitImages, 7, 85, 100);
		Game_Wupo_Game.drawNum(c, digitImages, 10, 85, 200);
		Game_Wupo_Game.drawNum(c, digitImages, 205, 85, 300);
		Game_Wupo_Game.drawNum(c, digitImages, 1000000, 0, 400);
		assertEquals(asList("100,55", "115,200", "115,300", "180,400", "150,400", "120,400", "90,400", "60,400",
				"30,400"), c.at(8));
		assertEquals(asList("85,200", "0,400"), c.at(9));
		assertEquals(asList("100,100"), c.at(15));
		assertEquals(asList("85,300"), c.at(10));
		assertEquals(asList("145,300"), c.at(13));
		assertEquals(14, c.ops.size());
	}

	@Test
	public void playerDataRoundTripsAndAShortFileStopsPartWay() throws Exception {
		start("否");
		// With no file yet, the load reports false.
		assertFalse(Wupo_data.load_PlayerData());
		Game_Kaiji.rankunlock = new boolean[] { true, false, true };
		Game_Kaiji.jinbi = 1234;
		Wupo_data.save_PlayerData();
		Game_Kaiji.rankunlock = new boolean[3];
		Game_Kaiji.jinbi = 0;
		assertTrue(Wupo_data.load_PlayerData());
		assertArrayEquals(new boolean[] { true, false, true }, Game_Kaiji.rankunlock);
		assertEquals(1234, Game_Kaiji.jinbi);
		// A two-byte file sets the first two flags to false and true and then throws EOFException,
		// so the third keeps true and jinbi keeps 1234.
		assertTrue(Wupo_data.saveFile("wupo.dat", new byte[] { 0, 1 }));
		try {
			Wupo_data.load_PlayerData();
			fail();
		} catch (EOFException e) {
			assertArrayEquals(new boolean[] { false, true, true }, Game_Kaiji.rankunlock);
			assertEquals(1234, Game_Kaiji.jinbi);
		}
		// The menu still opens with that short file present.
		tap(510, 410);
		is(GameMenu.class);
	}

	@Test
	public void animationPlaysOnceAndStopsOnItsLastFrameOrLoops() throws Exception {
		start("否");
		// Each frame of action 1 counts its delay in 100 ms ticks, at least one. Played once, the
		// action finishes only when the full total has passed and then stays on its last frame.
		Animation a = new Animation(0);
		a.setFrameType(1);
		a.setLoop(1);
		int ticks = 0, last = a.getFramesInAcion(1) - 1;
		for (int f = 0; f <= last; f++) {
			ticks += Math.max(1, a.getDelay(1, f));
		}
		a.nextFrame(100L * ticks - 50);
		assertFalse(a.isActionFinish());
		a.nextFrame(50);
		assertTrue(a.isActionFinish());
		a.nextFrame(1000);
		assertTrue(a.isActionFinish());
		assertEquals(last, a.getFrameIndex());
		// Switching to action 0 starts at frame 0. After exactly three full cycles it is on frame
		// 0 again and never reports finished.
		a.setFrameType(0);
		assertEquals(0, a.getFrameIndex());
		ticks = 0;
		for (int f = 0; f < a.getFramesInAcion(0); f++) {
			ticks += Math.max(1, a.getDelay(0, f));
		}
		a.nextFrame(300L * ticks);
		assertFalse(a.isActionFinish());
		assertEquals(0, a.getFrameIndex());
	}

	@Test
	public void containerTakesAddsAndRemovesAfterItsPassUpToCapacityByLayer() {
		List<String> log = new ArrayList<String>();
		class Kid extends YKObject {
			final String n;
			boolean leave;

			Kid(String n, float layer) {
				this.n = n;
				setLayer(layer);
			}

			@Override
			public void logic(long ms) {
				log.add(n);
				if (leave) {
					remove();
				}
			}

			@Override
			public void draw(Canvas g) {
				log.add("d" + n);
			}
		}
		// With capacity 2, a and b are taken and c is not. None of them runs in the first pass, so
		// adds take effect only after it.
		YKObjectS s = new YKObjectS(2);
		Kid a = new Kid("a", 5), b = new Kid("b", 1), c = new Kid("c", 0);
		s.addObject(a);
		s.addObject(b);
		s.addObject(c);
		s.logic(0);
		assertEquals(asList(), log);
		s.logic(0);
		s.draw(null);
		// Logic and draw run in ascending layer order, so b at layer 1 comes before a at layer 5.
		assertEquals(asList("b", "a", "db", "da"), log);
		// a removes itself during logic but still logs in that pass, and it is gone by the next.
		a.leave = true;
		s.logic(0);
		s.logic(0);
		// With a gone there is room again. After commit, c runs in the very next pass, first
		// because of its layer 0, and its parent is s.
		s.addObject(c);
		s.commit();
		s.logic(0);
		assertEquals(asList("b", "a", "db", "da", "b", "a", "b", "c", "b"), log);
		assertSame(s, c.getParent());
	}

	@Test
	public void musicStartedWhileOffPlaysOnceTurnedOnAndResumed() throws Exception {
		start("否");
		// Resuming while music is off plays nothing.
		Tools.music_resume();
		assertFalse(musicPlaying());
		Tools.music_open(true);
		Tools.music_resume();
		assertTrue(musicPlaying());
		// Pausing the activity stops the music, and resuming plus window focus starts it again.
		// Starting a level keeps it playing only while music is on.
		ctl.pause();
		assertFalse(musicPlaying());
		ctl.resume();
		act.onWindowFocusChanged(true);
		assertTrue(musicPlaying());
		play(0);
		assertTrue(musicPlaying());
		Tools.music_open(false);
		Tools.music_pause();
		play(1);
		assertFalse(musicPlaying());
	}
}
