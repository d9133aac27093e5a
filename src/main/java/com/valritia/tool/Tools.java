/*
 * Static helpers that all need init to have run first. init keeps the activity for asset access,
 * reads the screen size, sets scale factors against an 854 x 480 design and makes a new SoundPool.
 * Images, animations and sounds load from assets by numeric id, and images are cached after
 * scaling. One MediaPlayer at a time plays music, and the two open flags gate sound and music.
 */
package com.valritia.tool;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;

/**
 * 屏幕适配（设计尺寸 854 x 480）、图片缓存、随机数、声音和音乐
 */
public class Tools {
	public static int SCREEN_WIDTH, SCREEN_HEIGHT, SCREEN_WIDTH_H, SCREEN_HEIGHT_H;
	public static boolean music_open, sound_open;
	public static DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
	/** 正在绘制的画布，供 drawString 使用 */
	static Canvas canvas;
	private static Activity activity;
	private static float scaleX, scaleY;
	private static final HashMap<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();
	private static final Random random = new Random();
	private static final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static SoundPool soundPool;
	private static final SparseIntArray sounds = new SparseIntArray();
	private static MediaPlayer player;

	public static void init(Activity a) {
		activity = a;
		DisplayMetrics dm = a.getResources().getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		// Halves use integer division: a width of 855 gives 427.
		SCREEN_WIDTH_H = SCREEN_WIDTH / 2;
		SCREEN_HEIGHT_H = SCREEN_HEIGHT / 2;
		// A 1708 x 960 screen gives scale 2 on both axes; 854 x 480 gives 1, and getImage then
		// skips rescaling.
		scaleX = SCREEN_WIDTH / 854f;
		scaleY = SCREEN_HEIGHT / 480f;
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		// Ids from an earlier pool do not match the new one, so the map starts empty.
		sounds.clear();
	}

	public static float getXInScreen(float x) {
		return x * scaleX;
	}

	public static float getYInScreen(float y) {
		return y * scaleY;
	}

	public static float scaleSzieX(float length) {
		return length * scaleX;
	}

	public static float scaleSzieY(float length) {
		return length * scaleY;
	}

	public static int nextInt(int n) {
		return random.nextInt(n);
	}

	/** 图片 id 对应 assets/image/id.png，按屏幕缩放后缓存 */
	public static Bitmap getImage(int id) {
		Bitmap b = images.get(id);
		if (b == null) {
			try {
				InputStream is = activity.getAssets().open("image/" + id + ".png");
				b = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed load is not cached, so the next call tries again.
				return null;
			}
			// A 10-pixel width at scale 1.5 becomes 15; a 1-pixel width at 0.4 rounds to 0 and is
			// kept at 1.
			if (scaleX != 1 || scaleY != 1) {
				b = Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scaleX)),
						Math.max(1, Math.round(b.getHeight() * scaleY)), true);
			}
			images.put(id, b);
		}
		return b;
	}

	public static void cleanImageAll() {
		images.clear();
	}

	public static InputStream getAnimationInputStream(int id) throws IOException {
		return activity.getAssets().open("ani/" + id + ".ani");
	}

	public static void sound_load(int id) {
		try {
			AssetFileDescriptor fd = activity.getAssets().openFd("sound/" + id + ".wav");
			// The pool's own sample id is stored under the asset id; sound_play ignores ids that
			// were never loaded.
			sounds.put(id, soundPool.load(fd, 1));
			fd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void sound_play(int id) {
		if (sound_open && sounds.indexOfKey(id) >= 0) {
			soundPool.play(sounds.get(id), 1, 1, 0, 0, 1);
		}
	}

	public static void sound_open(boolean open) {
		sound_open = open;
	}

	/** 换成音乐 id；音乐关闭时只准备好，打开后由 music_resume 开始播放 */
	public static void music_play(int id, boolean loop) {
		// Only one track exists: the previous player is released before a new one is prepared.
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		try {
			AssetFileDescriptor fd = activity.getAssets().openFd("sound/" + id + ".wav");
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.setLooping(loop);
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			// With player null, music_pause and music_resume do nothing.
			player = null;
			return;
		}
		if (music_open) {
			player.start();
		}
	}

	public static void music_pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public static void music_resume() {
		if (player != null && music_open && !player.isPlaying()) {
			player.start();
		}
	}

	public static void music_open(boolean open) {
		music_open = open;
	}

	/** 在正在绘制的画面上写字，anchor 0 为左上角 */
	public static void drawString(String s, float x, float y, int color, int anchor) {
		textPaint.setColor(color);
		// 24 design pixels scaled by screen height.
		textPaint.setTextSize(scaleSzieY(24));
		// canvas is only set while MyRenderBase draws; subtracting the negative ascent puts the
		// top of the text at y.
		canvas.drawText(s, x, y - textPaint.ascent(), textPaint);
	}
}
