/*
 * Shows a help screen singleton that draws the background, image 85 at design (720,12) and a red
 * title line. Touch and key events go straight to the GameST base class, so this scene does no
 * navigation of its own.
 */
package com.renralia.wupo.com;

import android.graphics.Canvas;
import android.graphics.Color;

import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKImage;
import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;

public class Game_Help extends GameST {
public static Game_Help me;
	protected Game_Help(ChangeSTListener changeSTListener) {
		super(changeSTListener, 1);
		 addObject(new YKImage(48, Tools.SCREEN_WIDTH_H, Tools.SCREEN_HEIGHT_H));
		commit();
	}
	/**
	 * creat() does nothing here, so the first call and later calls give the same state.
	 */
	public synchronized static Game_Help getInstance(ChangeSTListener changeST) {
		if (me == null) {
			me = new Game_Help(changeST);
			me.creat();
		}
		return me;
	}

	@Override
	protected void creat() {
		
	}
	@Override
	public void draw(Canvas g) {
     super.draw(g);
     // This is the same image the menu uses for its settings back button, but no touch code here
     // reacts to it.
     g.drawBitmap(Tools.getImage(85), Tools.getXInScreen(720), Tools.getYInScreen(12), null);
     Tools.drawString("游戏帮助：", Tools.getXInScreen(155), Tools.getYInScreen(21), Color.RED, 0);
	}
	@Override
	public void onTouchEvent(YKTouchEvent e) {
		super.onTouchEvent(e);
	}
	@Override
	public void onKeyEvent(YKKeyEvent e) {
		super.onKeyEvent(e);
	}
}
