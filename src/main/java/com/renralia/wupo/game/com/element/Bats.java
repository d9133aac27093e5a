/*
 * Runs the bats a player catches by touch. Each Bat enters past the right edge at a random height,
 * flies left while slowing, turns back near the left edge and leaves on the right. A touch swaps
 * its flight for a one-shot vanish animation. When that ends, the bat is removed, scores 10 and
 * raises isAdd on the container. Leaving untouched also raises isAdd.
 */
package com.renralia.wupo.game.com.element;

import android.graphics.Canvas;

import com.renralia.wupo.com.Game_Wupo_Game;
import com.valritia.tool.Animation;
import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKObject;
import hll.kxyfyh.yk.YKObjectS;

public class Bats extends YKObjectS {
  public boolean isAdd = true;

  public Bats() {
    super(20);
  }

  public static class Bat extends YKObject {
    /** 游戏类别：蝙蝠 */
    public Animation bats; //蝙蝠

    private Animation xiaoshi; //蝙蝠消失
    public float x; // X坐标
    public int y; // Y坐标
    public float speed; // 速度
    public boolean bianxiang; //判断蝙蝠飞行方向
    public boolean isTouch;

    @Override
    protected void doInit() {
      bats = new Animation(7);
      bats.initBuffImage();
      bats.setFrameType(0);
      xiaoshi = new Animation(2);
      xiaoshi.initBuffImage();
      xiaoshi.setFrameType(0);
      xiaoshi.setLoop(1);
      y = (int) Tools.getYInScreen(Tools.nextInt(380));
      x = Tools.SCREEN_WIDTH + Tools.scaleSzieX(100);
      bianxiang = false;
      isTouch = false;
    }

    @Override
    public void draw(Canvas g) {
      if (!isTouch) {
        if (bianxiang) {
          bats.paintFrams(g, x, y);
        } else {
          bats.paintFrams(g, x, y, 2);
        }
      } else {
        xiaoshi.paintFrams(g, x, y);
      }
    }

    @Override
    public void logic(long s) {
      Bats mb = (Bats) getParent();

      bats.nextFrame(s);
      // Speed is proportional to x: x = 750 gives -0.5 per unit of s, x = 150 gives -0.1. So the
      // bat slows as it nears the left edge and speeds up on the way back.
      speed = -(x - 0.0f) / 1500.0f;
      // 蝙蝠飞行偏移量
      if (!isTouch) {
        // With bianxiang false, adding the negative speed moves the bat left. Once turned,
        // subtracting it moves the bat right.
        if (bianxiang) {
          x -= speed * s;
        } else {
          x += speed * s;
        }
      }
      // 蝙蝠飞行到屏幕左边后往回飞
      if (x < Tools.scaleSzieX(100)) {
        bianxiang = true;
      }
      // 蝙蝠飞出屏幕右边后移除
      if (speed < 0 && x > Tools.SCREEN_WIDTH + Tools.scaleSzieX(200)) {
        remove();
        mb.isAdd = true;
      }

      if (onTouch() && !isTouch) {
        isTouch = true;
        Tools.sound_play(2);
      }
      if (isTouch) {
        xiaoshi.nextFrame(s);
      }
      if (xiaoshi.isActionFinish()) {
        remove();
        mb.isAdd = true;
        Tools.sound_play(0);
        Game_Wupo_Game.grade += 10;
      }
    }

    public boolean onTouch() {
      return Math.hypot(x - Wupo.mX, (y - Wupo.mY)) < Tools.scaleSzieX(60);
    }
  }

  @Override
  public void draw(Canvas g) {
    super.draw(g);
  }

  @Override
  public void logic(long s) {
    super.logic(s);
  }
}
