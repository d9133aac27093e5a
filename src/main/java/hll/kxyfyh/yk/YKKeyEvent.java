package hll.kxyfyh.yk;

/**
 * 按键事件：keyCode 为 Android 键值，4 为返回键
 */
public class YKKeyEvent {
	public final int keyCode;

	public YKKeyEvent(int keyCode) {
		this.keyCode = keyCode;
	}
}
