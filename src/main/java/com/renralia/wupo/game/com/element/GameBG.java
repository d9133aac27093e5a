package com.renralia.wupo.game.com.element;

import android.graphics.Canvas;

import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKObject;
import hll.kxyfyh.yk.YKObjectS;

public class GameBG extends YKObjectS {
  /** 游戏类别：背景游戏对象容器 */
  public float speed = 0;

  public float x, y; // X,Y轴坐标
  public boolean isAdd; // used for create new Item

  public static class Item extends YKObject {
    public int xOffset;
    public int x;
    public float y;
    public int imageId; // 背景图片ID

    @Override
    public void draw(Canvas g) {
      g.drawBitmap(Tools.getImage(imageId), x, y, null);
    }

    @Override
    public void logic(long s) {
      GameBG parent = (GameBG) getParent();
      // Once the scroll offset plus xOffset drops below zero, the item is removed and isAdd asks
      // the owner for a replacement.
      if (parent.x + xOffset < 0) {
        remove();
        parent.isAdd = true;
      }
    }
  }

  public GameBG() {
    super(100);
  }

  public GameBG(float f) {
    super(100);
    isAdd = false;
    speed = f;
  }

  @Override
  public void draw(Canvas g) {
    g.save();
    // Children are drawn shifted by the scroll offset.
    g.translate(x, y);
    super.draw(g);
    g.restore();
  }

  @Override
  public void logic(long s) {
    // The layer scrolls only while the witch flies.
    if (Wupo.wupo_st == Wupo.WUPO_FLY) {
      x += s * speed;
    }
    super.logic(s);
  }
}
