/*
 * Drives the game from a script. main passes the script path and the graphics mode through system
 * properties, runs run() as a one-method JUnit class under Robolectric, and turns the result into
 * the exit code. run() replays each line as touches, Back keys, looper time, dialog answers or
 * screenshots. After each accepted line it idles the main looper and prints describe(). describe()
 * reads the renderer's private current screen, a private win flag and several static game fields
 * through field().
 */
package com.renralia.wupo.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.valritia.tool.MyRenderBase;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game with Robolectric as its Android host, on an 854 x 480 landscape screen, then
 * plays the script of user input named on the command line, one action a line: press X Y,
 * release X Y, tap X Y, key back, wait MS, answer TEXT, shot FILE. After each line it prints
 * what a player would see. It is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w854dp-h480dp-land-mdpi")
public class Launcher {

	public static void main(String[] args) {
		// JUnitCore gives the test method no arguments, so the script path reaches run() through
		// this property; args[0] must be present.
		System.setProperty("launcher.script", args[0]);
		// shot needs Robolectric's native graphics, which it has for x86_64 Linux but not for Arm Linux
		boolean arm = System.getProperty("os.arch").equals("aarch64");
		System.setProperty("robolectric.graphicsMode", arm ? "LEGACY" : "NATIVE");
		// Runs the @Test method under RobolectricTestRunner; an exception in run() is recorded as
		// a failure here, not thrown, and its trace is printed below.
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// the host's media player knows no files: every sound lasts a day, so a looping track never loops within a script
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
		Game_WuPo activity = Robolectric.buildActivity(Game_WuPo.class).setup().get();
		System.out.println("start -> " + describe(activity));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("launcher.script")))) {
			// The limit of 2 keeps everything after the command as w[1], so answer texts with
			// spaces stay whole: "answer Try again" gives w = {"answer", "Try again"}.
			String[] w = line.trim().split(" ", 2);
			switch (w[0]) {
			case "press":
			case "release":
			case "tap":
				String[] xy = w[1].split(" ");
				// tap sends down then up at one point, press only down, release only up, so a long
				// press is press, wait, release.
				if (!w[0].equals("release")) {
					touch(activity, MotionEvent.ACTION_DOWN, xy);
				}
				if (!w[0].equals("press")) {
					touch(activity, MotionEvent.ACTION_UP, xy);
				}
				break;
			case "key":
				Dialog dialog = ShadowDialog.getLatestDialog();
				for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
					KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
					// While a dialog is showing, Back goes to the dialog instead of the activity,
					// so it closes or answers the dialog rather than reaching the game.
					if (dialog != null && dialog.isShowing()) {
						dialog.dispatchKeyEvent(key);
					} else {
						activity.dispatchKeyEvent(key);
					}
				}
				break;
			case "wait":
				// Moves the main looper's clock by MS and runs every callback that falls due,
				// including the renderer's frames reposted every 20 ms: wait 100 runs about five
				// frames.
				ShadowLooper.idleMainLooper(Long.parseLong(w[1]), TimeUnit.MILLISECONDS);
				break;
			case "answer":
				answer(w[1]);
				break;
			case "shot":
				View screen = activity.getWindow().getDecorView();
				Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
						Bitmap.Config.ARGB_8888);
				screen.draw(new Canvas(bitmap));
				try (FileOutputStream out = new FileOutputStream(w[1])) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			default:
				// Blank or unknown lines skip the idle and print nothing.
				continue;
			}
			ShadowLooper.idleMainLooper();
			System.out.println(line + " -> " + describe(activity));
		}
	}

	private static void touch(Game_WuPo activity, int action, String[] xy) {
		// Down and event times are both now; dispatching through the decor view routes the touch
		// to the view under X, Y as a real touch would be.
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, Float.parseFloat(xy[0]),
				Float.parseFloat(xy[1]), 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(e);
	}

	/** Clicks the open dialog's button, or list item, whose text is text. */
	private static void answer(String text) {
		// A dialog must have been shown. Buttons are tried as positive, negative, neutral, and
		// only a visible one whose text matches exactly is clicked; otherwise the text is looked
		// up among the list items.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
				AlertDialog.BUTTON_NEUTRAL }) {
			Button button = dialog.getButton(which);
			if (button != null && button.isShown() && text.equals(button.getText().toString())) {
				button.performClick();
				return;
			}
		}
		CharSequence[] items = shadowOf(dialog).getItems();
		shadowOf(dialog).clickOnItem(Arrays.asList(items).indexOf(text));
	}

	private static String describe(Game_WuPo activity) throws Exception {
		// getDeclaredField only sees fields declared on the given class, so MyRenderBase.class is
		// named rather than the runtime class of renderBase.
		Object st = field(MyRenderBase.class, activity.renderBase, "st");
		StringBuilder s = new StringBuilder("screen=")
				.append(st == null ? "-" : st.getClass().getSimpleName())
				.append(" score=").append(Game_Wupo_Game.grade)
				.append(" lives=").append(Game_Wupo_Game.life)
				.append(" gold=").append(Game_WuPo.jinbi)
				.append(" level=").append(Game_Wupo_GameChoose.renk)
				.append(" unlocked=").append(Arrays.toString(Game_Kaiji.rankunlock));
		if (st instanceof Game_Wupo_Game) {
			Game_Wupo_Game game = (Game_Wupo_Game) st;
			s.append(game.isPause ? " paused" : "").append(Game_Wupo_Game.isOver ? " over" : "")
					.append((Boolean) field(Game_Wupo_Game.class, game, "isWin") ? " won" : "");
		}
		if (activity.isFinishing()) {
			s.append(" finished");
		}
		// Reported only while still showing, as title / message, each visible button in brackets,
		// then the items if it has a list.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			s.append(" | dialog: ").append(shadowOf(dialog).getTitle()).append(" / ")
					.append(shadowOf(dialog).getMessage());
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
					AlertDialog.BUTTON_NEUTRAL }) {
				Button button = dialog.getButton(which);
				if (button != null && button.isShown()) {
					s.append(" [").append(button.getText()).append("]");
				}
			}
			if (dialog.getListView() != null) {
				s.append(" items=").append(Arrays.toString(shadowOf(dialog).getItems()));
			}
		}
		return s.toString();
	}

	/**
	 * owner is null for a static field; the field must be declared on type itself, not inherited.
	 */
	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
