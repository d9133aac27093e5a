/*
 * Immutable touch record that MyRenderBase builds from a MotionEvent's action and position.
 */
package hll.kxyfyh.yk;

/**
 * 触屏事件：action 0 按下，1 抬起；x,y 为屏幕像素
 */
public class YKTouchEvent {
	public final int action;
	public final float x, y;

	public YKTouchEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}
}
