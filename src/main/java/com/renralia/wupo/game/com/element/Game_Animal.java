/*
 * Holds stationary animals on a layer that scrolls by s * speed while the witch flies. draw
 * translates the canvas by the layer offset, so each Animal keeps layer-local coordinates. An
 * animal draws its image, then an id-chosen animation offset by dongwuzuobiao. On first touch it
 * scores 10 and plays sounds. Scrolling past the left raises isAdd.
 */
package com.renralia.wupo.game.com.element;

import android.graphics.Canvas;

import com.renralia.wupo.com.Game_Wupo_Game;
import com.valritia.tool.Animation;
import com.valritia.tool.Tools;

import hll.kxyfyh.yk.YKObject;
import hll.kxyfyh.yk.YKObjectS;

public class Game_Animal  extends YKObjectS   {
  /** 游戏类别：静态动物游戏对象容器 */
  public float speed = 0, x, y; // X,Y坐标位置
  /**
   * Raised each time an animal scrolls off, by the check at the end of Animal.logic.
   */
  public boolean isAdd = false;

  public static class Animal extends YKObject {
    /**  动物动画坐标偏移 */
    public int[] dongwuzuobiao;
    /** 游戏类别：静态动物 */
    public int id, xOffset;
    public int x, y; // X,Y轴坐标
    public int imageId; // 图片索引
    /** 游戏类别：静态动物动画 */
    private Animation dongwu; // 动物动画

    private Animation xiaoshi;
    private Animation maotouyi;//猫头鹰
    private Animation yingxiaoshi;//猫头鹰消失
    private Animation she;
    public int dongwuId;
    /** 游戏类别：静态动物是否绘制 */
    public boolean isDraw = false;
    public boolean isTouch = false;
    private boolean isRemove;
    private Animation remove;

    @Override
    protected void doInit() {
      // Offset of the animation from the image position; starts as {0, 0}.
      dongwuzuobiao = new int[2]; // 静态动物的X,Y轴坐标数组
      dongwu = new Animation(3);
      dongwu.initBuffImage();
      dongwu.setFrameType(0);
      xiaoshi = new Animation(3);
      xiaoshi.initBuffImage();
      xiaoshi.setFrameType(1);
      xiaoshi.setLoop(1);
      maotouyi = new Animation(4);
      maotouyi.initBuffImage();
      maotouyi.setFrameType(0);
      yingxiaoshi = new Animation(4);
      yingxiaoshi.initBuffImage();
      yingxiaoshi.setFrameType(1);
      yingxiaoshi.setLoop(1);      
      she = new Animation(6);
      she.initBuffImage();
      she.setFrameType(0);  

     
      remove = new Animation(2);
      remove.initBuffImage();
      remove.setFrameType(0);
      remove.setLoop(1);
    
      isRemove = false;
    }
   
    @Override
    public void draw(Canvas g) {// 画游戏类别：静态动物

      g.drawBitmap(Tools.getImage(imageId), x, y, null);
      //绘制动物
      if (id == 1) {// id为1时播放动物动画
        // After the one-shot remove animation finishes, only the static image is drawn. The animal
        // stays in the layer until it scrolls off. The same holds for the other ids.
        if(remove.isActionFinish()==true){

        }else{
        	if(xiaoshi.isActionFinish()==true){
        		remove.paintFrams(g, x + dongwuzuobiao[0], y + dongwuzuobiao[1]);
        	}else{
        		if (!isTouch) {
                    dongwu.paintFrams(g,x + dongwuzuobiao[0], y + dongwuzuobiao[1]);   //未触碰         	        		  
                } else {
                	xiaoshi.paintFrams(g, x + dongwuzuobiao[0], y + dongwuzuobiao[1]);  
                }     		
        	}
        }
        
      } else if (id == 2) {
    	  if(remove.isActionFinish()==true){

          }else{
        	  if (!isTouch) {
                  she.paintFrams(g,x + dongwuzuobiao[0], y + dongwuzuobiao[1]);   //未触碰         	        		  
              } else {
            	  remove.paintFrams(g, x + dongwuzuobiao[0], y + dongwuzuobiao[1]); 
              }
          }
      } else {
        	  if(remove.isActionFinish()==true){

              }else{
            	  if (!isTouch) {
                      maotouyi.paintFrams(g,x + dongwuzuobiao[0], y + dongwuzuobiao[1]);   //未触碰         	        		  
                  } else {
                	  remove.paintFrams(g, x + dongwuzuobiao[0], y + dongwuzuobiao[1]);  
                  }
              }
      }
    }

    @Override
    public void logic(long s) { // 游戏类别：静态动物逻辑
      // For id 1, xiaoshi advances only after a touch, and remove runs only once xiaoshi has
      // finished. For other ids, play goes straight from the loop to remove.
      if (id == 1) {
        if (!xiaoshi.isActionFinish()) {
          if (!isTouch) {
            dongwu.nextFrame(s);
          } else {
            xiaoshi.nextFrame(s);
          }
        }else{
          remove.nextFrame(s);
        }
      } else if (id == 2) {
    	  if(!isTouch){
    		  she.nextFrame(s);
    	  }else{
    		  remove.nextFrame(s);
    	  }
      }else{
    	  if(!isTouch){
    		  maotouyi.nextFrame(s);
    	  }else{
    		  remove.nextFrame(s);
    	  }
      }

      Game_Animal an = (Game_Animal) getParent();
      // Adding an.x turns layer-local x into screen x. For example, x 200, offset 10 and an.x -150
      // give 60; with mX 80, the horizontal gap is -20.
      if (!isTouch) // 如果没有触碰  判断触碰
        if (Math.hypot(
                x + dongwuzuobiao[0] - Wupo.mX + an.x,
                (y + dongwuzuobiao[1] - Wupo.mY))
            < Tools.scaleSzieX(60)) {
          isTouch = true;           
          // isTouch is set first, so each animal scores only once. Sound 0 plays on every touch,
          // and ids 1 to 3 each add one more.
          Game_Wupo_Game.grade += 10;
          Tools.sound_play(0);
          if (id==1) {
        	  Tools.sound_play(4);
          }else if(id==2){
        	  Tools.sound_play(6);
          }else if(id==3){
        	  Tools.sound_play(5);
          }
        }

      // The animal is removed once the layer offset plus xOffset is below zero.
      if (an.x + xOffset < 0) {
        remove();
        an.isAdd = true;
      }
    }
  }

  public Game_Animal() {
    super(100);
  }

  public Game_Animal(float f) {
    super(100);
    
    //全部静态动物移动
    isAdd = false;
    speed = f;

  }

  @Override
  public void draw(Canvas g) {
    g.save();

    g.translate((int) x, y);
    super.draw(g);

    g.restore();
  }

  @Override
  public void logic(long s) {
    if (Wupo.wupo_st == Wupo.WUPO_FLY)  {
        x += s * speed;
    }
    super.logic(s);
  }
}
