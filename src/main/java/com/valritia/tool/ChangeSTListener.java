package com.valritia.tool;

import android.os.Handler;

/**
 * 切换游戏状态，并提供所在的 Activity 和主线程 Handler
 */
public interface ChangeSTListener {
	void change(GameST st);

	KxyActivity getActivity();

	Handler getHandler();
}
