/*
 * Runs ghosts that cross the screen right to left at a fixed pace and hurt the witch on contact.
 * Each Ghost starts past the right edge at a random height and moves every frame. It is removed on
 * touch, or once it is 100 scaled units past the left edge. A touch may cost a life and set the
 * hit or dying state.
 */
package com.renralia.wupo.game.com.element;

import android.graphics.Canvas;

import com.renralia.wupo.com.Game_Wupo_Game;
import com.valritia.tool.Animation;
import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKObject;
import hll.kxyfyh.yk.YKObjectS;

public class Ghosts extends YKObjectS {
  public boolean isAdd = false;

  public Ghosts() {
    super(20);
  }

  public static class Ghost extends YKObject {
   
    /** 游戏类别：幽灵 */
    public Animation youlin; //幽灵
    
    public float x, y; // X,Y坐标
    public float speed; // 速度

    @Override
    protected void doInit()  {
    	youlin = new Animation(1);
    	youlin.initBuffImage();
    	youlin.setFrameType(0);
 
    			
      speed = 0; 
      y = Tools.getYInScreen(Tools.nextInt(380)); 
      x = Tools.SCREEN_WIDTH + Tools.scaleSzieX(100);
    }

    @Override
    public void draw(Canvas g) {
   
    	// The floor is written back into y, so isTouch also uses the clamped height.
    	if (y < Tools.getYInScreen(42)) {
          y = Tools.getYInScreen(42);
    	}
			youlin.paintFrams(g, x, y);
            
    }

    @Override
    public void logic(long s) {
      // Speed covers the spawn distance to x = 0 in 5000 units of s. For example, width 800 with a
      // scaled 100 of 100 gives -0.18, which is 3.6 for s = 20.
      speed = -(Tools.SCREEN_WIDTH  + Tools.scaleSzieX(100)) / 5000.0f;      
      x += speed * s;
      youlin.nextFrame(s);
      if (isTouch()) {
        remove();
        // Only while running, jumping or flying does a hit cost a life: WUPO_HIT if more lives
        // remain, otherwise WUPO_DIE_BEGAN. A hit already playing, or the fall, takes none.
        if (Wupo.wupo_st < Wupo.WUPO_HIT) {
        	if(Game_Wupo_Game.life>1){
        		Wupo.set_ST(Wupo.WUPO_HIT); // 触碰后还有剩余生命
        		Tools.sound_play(8);
        		Game_Wupo_Game.life--;
        	}else{
        		Wupo.set_ST(Wupo.WUPO_DIE_BEGAN);
        		Game_Wupo_Game.life--;
        		Tools.sound_play(7);
        	}
        }
      }

      if (x < ( -Tools.scaleSzieX(100) )) {
          remove();
          
        }

    }

    public boolean isTouch() {
      return Math.hypot(x - Wupo.mX, (y - Wupo.mY))
          < Tools.scaleSzieX(60);
    }
  }
}
