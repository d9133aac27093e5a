package com.valritia.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 动画数据 (.ani)，所有字段大端序:
 * int 图片数; 每张图: int 长度 + PNG (去掉 8 字节签名和末尾 12 字节 IEND, 见 Animation.getImageArray);
 * short 动作数; 每个动作: short 帧数, 每帧 short 图片序号 + short 延时(100 ms 为一拍);
 * 每个动作: 4 字节碰撞盒 l,t,r,b, 再 4 字节攻击盒 l,t,r,b (相对帧中心).
 * 帧 id 即图片序号, 帧以 (x, y) 为中心绘制.
 */
public class AnimationData {
	/** 每个动作的帧数 */
	public int[] m_FrameCountInAction;
	/** [动作][2*帧] = 帧 id, [动作][2*帧+1] = 延时 */
	public int[][] m_actionsData;
	public byte[][] m_colBox;
	public byte[][] m_atkBox;
	/** 还原后的完整 PNG 数据 */
	private byte[][] m_imageData;
	private Bitmap[] m_images;
	private final Paint m_paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF m_dst = new RectF();

	public void loadAnimation(DataInputStream dis) throws IOException {
		int imageCount = dis.readInt();
		m_imageData = new byte[imageCount][];
		for (int i = 0; i < imageCount; i++) {
			int len = dis.readInt();
			byte[] body = new byte[len];
			dis.readFully(body);
			// getImageArray closes its stream, so give it its own copy
			ByteArrayOutputStream bos = new ByteArrayOutputStream(len + 4);
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeInt(len);
			dos.write(body);
			dos.flush();
			m_imageData[i] = Animation.getImageArray(new ByteArrayInputStream(bos.toByteArray()));
		}
		int actionCount = dis.readShort();
		m_FrameCountInAction = new int[actionCount];
		m_actionsData = new int[actionCount][];
		for (int a = 0; a < actionCount; a++) {
			int frames = dis.readShort();
			m_FrameCountInAction[a] = frames;
			m_actionsData[a] = new int[frames * 2];
			for (int f = 0; f < frames * 2; f++) {
				m_actionsData[a][f] = dis.readShort();
			}
		}
		m_colBox = new byte[actionCount][4];
		m_atkBox = new byte[actionCount][4];
		for (int a = 0; a < actionCount; a++) {
			dis.readFully(m_colBox[a]);
			dis.readFully(m_atkBox[a]);
		}
		m_images = new Bitmap[imageCount];
	}

	/** 解码全部图片 (已解码的跳过) */
	public synchronized void initImage() {
		if (m_imageData == null) {
			return;
		}
		if (m_images == null) {
			m_images = new Bitmap[m_imageData.length];
		}
		for (int i = 0; i < m_imageData.length; i++) {
			if (m_images[i] == null && m_imageData[i] != null) {
				m_images[i] = BitmapFactory.decodeByteArray(m_imageData[i], 0, m_imageData[i].length);
			}
		}
	}

	public void creatBuff() {
		initImage();
	}

	/** 释放图片, 下次绘制时重新解码 */
	public synchronized void clearImage() {
		if (m_images == null) {
			return;
		}
		for (int i = 0; i < m_images.length; i++) {
			if (m_images[i] != null) {
				m_images[i].recycle();
				m_images[i] = null;
			}
		}
	}

	/**
	 * 以 (x, y) 为中心画一帧, 按设计分辨率缩放到屏幕.
	 * trans: 2 左右翻转, 1 上下翻转; alpha: -1 不透明, 否则 0-255.
	 */
	public void paint(Canvas g, float x, float y, int trans, int frame, int alpha) {
		if (g == null || m_imageData == null || frame < 0 || frame >= m_imageData.length) {
			return;
		}
		Bitmap bmp = m_images == null ? null : m_images[frame];
		if (bmp == null || bmp.isRecycled()) {
			initImage();
			bmp = m_images[frame];
			if (bmp == null) {
				return;
			}
		}
		float hw = Tools.scaleSzieX(bmp.getWidth()) / 2f;
		float hh = Tools.scaleSzieY(bmp.getHeight()) / 2f;
		m_dst.set(x - hw, y - hh, x + hw, y + hh);
		m_paint.setAlpha(alpha < 0 ? 255 : Math.min(alpha, 255));
		g.save();
		if ((trans & 3) != 0) {
			g.scale((trans & 2) != 0 ? -1f : 1f, (trans & 1) != 0 ? -1f : 1f, x, y);
		}
		g.drawBitmap(bmp, null, m_dst, m_paint);
		g.restore();
	}
}
