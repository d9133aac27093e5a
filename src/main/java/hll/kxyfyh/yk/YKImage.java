/*
 * Draws one cached, screen-scaled image centred on a fixed point.
 */
package hll.kxyfyh.yk;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.valritia.tool.Tools;

/**
 * 以 x,y 为中心绘制的图片
 */
public class YKImage extends YKObject {
	private final int imageId;
	private final float x, y;

	public YKImage(int imageId, float x, float y) {
		this.imageId = imageId;
		this.x = x;
		this.y = y;
	}

	@Override
	public void draw(Canvas g) {
		Bitmap b = Tools.getImage(imageId);
		// Bitmaps from getImage are already scaled, so x and y are screen pixels.
		g.drawBitmap(b, x - b.getWidth() / 2f, y - b.getHeight() / 2f, null);
	}
}
