/*
 * One screen of the game: a capacity-limited object container whose children MyRenderBase runs and
 * draws, with enter, leave and pause hooks that do nothing unless overridden.
 */
package com.valritia.tool;

import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKObjectS;
import hll.kxyfyh.yk.YKTouchEvent;

/**
 * 游戏状态（一个画面）：由 MyRenderBase 调用逻辑、绘制和事件
 */
public abstract class GameST extends YKObjectS {
	private final ChangeSTListener changeSTListener;

	/**
	 * capacity limits how many children commit keeps.
	 */
	public GameST(ChangeSTListener changeSTListener, int capacity) {
		super(capacity);
		this.changeSTListener = changeSTListener;
	}

	public ChangeSTListener getChangeSTListener() {
		return changeSTListener;
	}

	protected abstract void creat();

	/** 离开该状态时 */
	public void leave() {
	}

	/** 进入该状态时 */
	public void enter() {
	}

	/** 游戏转入后台时 */
	public void pause() {
	}

	public void onTouchEvent(YKTouchEvent e) {
	}

	public void onKeyEvent(YKKeyEvent e) {
	}
}
