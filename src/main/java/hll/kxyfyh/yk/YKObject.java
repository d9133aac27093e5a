/*
 * Base game object; its container sets parent and orders drawing by layer.
 */
package hll.kxyfyh.yk;

import android.graphics.Canvas;

/**
 * 游戏对象：由容器 YKObjectS 按层绘制并调用逻辑
 */
public class YKObject {
	YKObjectS parent;
	float layer;

	public YKObject() {
		// doInit runs during this constructor, before any subclass field initializers.
		doInit();
	}

	/** 构造时调用 */
	protected void doInit() {
	}

	public void draw(Canvas g) {
	}

	public void logic(long ms) {
	}

	/** 绘制顺序，小的先画 */
	public void setLayer(float layer) {
		this.layer = layer;
	}

	public YKObjectS getParent() {
		return parent;
	}

	/** 从容器移除，在容器本轮逻辑结束后生效 */
	public void remove() {
		if (parent != null) {
			parent.removes.add(this);
		}
	}
}
