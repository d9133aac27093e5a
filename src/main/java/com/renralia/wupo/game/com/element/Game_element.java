package com.renralia.wupo.game.com.element;

/**
 *  游戏类别：元素
 * <p>
 *  各关卡的背景、山、云、树林、地面、草地图片ID
 * </p>
 */
public class Game_element {

  /**
   * 游戏类别: 背景图片<br>
   *  RANK * 图片ID <br>
   */
  public static final short RANK_BG[] = {117, 158, 131};
  
  /**
   * 游戏类别："山"<br>
   * RANK * 图片ID<br>
   */
  public static final short RANK_SHAN[][] = {
      {108, 109},
      {144},
      {134},

  };

  /**
   * 游戏类别:"云"<br> 
   * RANK  * 图片ID <br>
   */
  public static final short RANK_YUN[][] = {
      {114, 115},

      {},

      {119, 120},
  };
  
  /**
   * 树林[各RANK]<br>
   * RANK  * 图片ID <br>
   */
  public static final short RANK_SHUNLIN[][] = {
    {102, 103, 104, 105},
  
    {154, 155, 156},
  
    {118},
  };
  
  /**
   * 地面[各RANK]<br>
   * RANK  * 图片ID <br>
   */
  public static final short RANK_DIMIAN[][] = {
      {107},
  
      {143},
  
      {133},
  };

  /**
   * 背景草地[各RANK]<br>
   * RANK  * 图片ID <br>
   */
  public static final short RANK_CAODI[][] = {
      {106},
  
      {140, 141, 142},
  
      {121, 122},
  };
}
