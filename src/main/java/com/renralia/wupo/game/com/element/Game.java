/*
 * Init has Game_Init load the rank's image IDs, then adds a background YKImage from them at
 * SCREEN_WIDTH_H, SCREEN_HEIGHT_H. Only the first call creates it; later calls keep that image.
 */
package com.renralia.wupo.game.com.element;

import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKImage;
import hll.kxyfyh.yk.YKObjectS;

public class Game extends YKObjectS {
  /** 背景 */
  YKImage bg;
  /** 游戏类别：初始化差异元素 */
  private Game_Init init;
  /** 游戏类别：关卡 */
  private int rank;

  public Game(GameST gamest) {
    super(400);
  }

  public void Init(Game_Init i, int r) {
    init = i;
    rank = r;
    i.Init(r);
    if (bg == null) {
      bg =
          new YKImage(
              init.background, Tools.SCREEN_WIDTH_H,  Tools.SCREEN_HEIGHT_H);
      addObject(bg);
    }
  }
}
