/*
 * Copies one level's image IDs from the Game_element tables by index. Each table has three rows,
 * so Rank must be 0 to 2 or a lookup throws. The arrays are shared, not copied.
 */
package com.renralia.wupo.game.com.element;

/**
 * 游戏类别：初始化差异元素数据对象
 *
 */
public class Game_Init {
  /**
   * 背景图片
   */
  public short background;
  /** 山 */
  public short[] shan;
  /** 云 */
  public short[] yun;
  /** 地面 */
  public short[] dimian;
  /** 树林 */
  public short[] shulin;
  /** 草地 */
  public short[] cao;

  /**
   * 等级初始化
   * @param Rank 关卡序号
   */
  public void Init(int Rank) {
    background = Game_element.RANK_BG[Rank];
    shan = Game_element.RANK_SHAN[Rank];
    // For rank 1, yun is an empty array, not null.
    yun = Game_element.RANK_YUN[Rank];
    dimian = Game_element.RANK_DIMIAN[Rank];
    shulin = Game_element.RANK_SHUNLIN[Rank];
    cao = Game_element.RANK_CAODI[Rank];
  }
}
