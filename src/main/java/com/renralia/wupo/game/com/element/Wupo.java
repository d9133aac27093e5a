/*
 * Drives the player character through a state machine of running, jumping, flying, being hit and a
 * multi-step death. logic() moves it with per-millisecond speeds and gravity, and draw() paints
 * the body plus a separately falling hat. set_ST switches the body or hat Animation whenever the
 * state changes, and logic() advances to the next state once a play-once animation reports it has
 * finished. Position, animations and the current instance are static, so the static dialog methods
 * act on the most recently constructed Wupo. When death ends, a revival dialog lets the player
 * spend 500 gold to reset, buy gold through the billing library, or end the game.
 */
package com.renralia.wupo.game.com.element;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.renralia.wupo.com.Game_WuPo;
import com.renralia.wupo.com.Game_Wupo_Game;
import com.valritia.tool.Animation;
import com.valritia.tool.Tools;

import hll.wupo.mm.R;

import net.jalnedor.appdriver.sdk.AppDriverDeveloper;

public class Wupo {
	private static boolean hatPending;// hat landing animation not started yet
	public static Animation wupoa;
	public static Animation maozi;
	public static Wupo wupo;
	public float speed_x;
	public float speed_y;
	/**
	 * Pending upward impulse; while flying, logic() moves it into speed_y at no more than 0.1 per
	 * elapsed millisecond.
	 */
	public static float addSpeed;
	public static float mX;
	public static float mY;
	/**
	 * Hat's y position: copied from mY when dying begins, then falls on its own until it lands at
	 * screen y 380.
	 */
	private static float hatY;
	public static int wupo_st;
	private float gravity;
	public static final byte WUPO_RUN = 1;
	public static final byte WUPO_JUMP = 2;
	public static final byte WUPO_FLY = 3;
	public static final byte WUPO_HIT = 4;
	public static final byte WUPO_DIE_BEGAN = 6;
	public static final byte WUPO_DIE_ING = 7;
	public static final byte WUPO_DIE_OVER = 8;
	public static final byte WUPO_DIE_OVER2= 9;
	/**
	 * setLoop(1) makes an action play once, so logic() can wait on isActionFinish(). DIE_OVER2
	 * does not show the revival dialog from the game loop; it posts it to Game_WuPo.handler.
	 */
	public static void set_ST(byte st){
		wupo_st = st;
		switch(st){
		case  WUPO_RUN:
			wupoa.setFrameType(0);
			break;
		case	WUPO_JUMP:
			wupoa.setFrameType(1);
			wupoa.setLoop(1);
			break;
		case WUPO_FLY:
			wupoa.setFrameType(2);
			break;				
		case	WUPO_HIT:
			wupoa.setFrameType(3);
			wupoa.setLoop(1);
			break;
		case 	WUPO_DIE_BEGAN:
			hatY = mY;
			wupoa.setFrameType(4);
			wupoa.setLoop(1);
			break;
		case WUPO_DIE_ING:
			wupoa.setFrameType(5);
			maozi.setFrameType(7);
			maozi.setLoop(-1);
			break;
		case WUPO_DIE_OVER:
			wupoa.setFrameType(6);
			wupoa.setLoop(1);
			break;
		case WUPO_DIE_OVER2:
			Game_WuPo.handler.post(new Runnable() {
				@Override
				public void run() {
					Wupo.fuhuowindow();
				}
			}
			);
			break;
		}
	}
	/**
	 * Both animations use id 0, so they share one cached AnimationData but keep separate playback
	 * state.
	 */
	public Wupo(){
		hatPending = true;
		wupoa = new Animation(0);
		wupoa.initBuffImage();
		maozi = new Animation(0);
		maozi.initBuffImage();
		set_ST(WUPO_RUN);
		mX = Tools.scaleSzieX(80);
		mY = Tools.getYInScreen(420);
		speed_x = 0.11f;
		gravity = 0.0002f;
		wupo = this;
	}
	public void toOver(){
		Game_Wupo_Game.isOver = true;
	}
	/**
	 * Revival restores three lives and restarts from JUMP, so the jump plays once and flight
	 * resumes with a fresh downward speed. mX and speed_x are left unchanged.
	 */
	public void reset(){
		hatPending=true;
		Game_Wupo_Game.life = 3;
		mY = Tools.getYInScreen(420);
		set_ST(WUPO_JUMP);
	}
	/**
	 * elapsedTime is in milliseconds and speeds are pixels per millisecond, so at speed_x 0.11 a
	 * 16 ms step moves 1.76 pixels.
	 */
	public void logic(long elapsedTime){
		mX += speed_x*elapsedTime;
		if(mX>=Tools.SCREEN_WIDTH_H&&wupo_st==WUPO_RUN){
			set_ST(WUPO_JUMP);
			speed_x = 0;
		}
		if(wupo_st==WUPO_JUMP&&wupoa.isActionFinish()){
			set_ST(WUPO_FLY);
			speed_y = Tools.scaleSzieY(2);
		}
		if(wupo_st==WUPO_HIT&&wupoa.isActionFinish()){
			set_ST(WUPO_FLY);
		}
		if(wupo_st==WUPO_FLY){
			// The impulse is spread over frames: with addSpeed 3 and 16 ms, temp is 1.6, which
			// leaves 1.4 for the next frame.
			if(addSpeed>0f){
				float temp = 0.1f*elapsedTime;
				temp = Math.min(addSpeed, temp);
				speed_y-=temp;
				addSpeed-=temp;
			}
			mY += speed_y*elapsedTime;
			speed_y +=gravity*elapsedTime;
			// Ceiling: the character cannot rise above 72 scaled pixels below the top, and upward
			// speed is cancelled there.
			if(mY<Tools.getYInScreen(0)+Tools.scaleSzieY(72)){
				mY = Tools.getYInScreen(0)+Tools.scaleSzieY(72);
				speed_y = 0;
			}			
		}
		if(wupo_st == WUPO_DIE_BEGAN&&wupoa.isActionFinish()){
			set_ST(WUPO_DIE_ING);
		}
		if(wupo_st==WUPO_DIE_ING){
			mY += 0.2*elapsedTime;
		}
		wupoa.nextFrame(elapsedTime);
		// States 7 to 9 all count as dead here: the hat keeps falling and the body stops at y 380,
		// where DIE_ING becomes DIE_OVER.
		if(wupo_st>=WUPO_DIE_ING){
			if(hatY<Tools.getYInScreen(380)){
				hatY += 0.1*elapsedTime;
			}
			maozi.nextFrame(elapsedTime);
			if(mY>=Tools.getYInScreen(380)){
				mY = Tools.getYInScreen(380);
				if(wupo_st==WUPO_DIE_ING)
					set_ST(WUPO_DIE_OVER);
				speed_x = 0;
			}
		}else{
			// While alive, the floor is y 430 and landing on it cancels vertical speed.
			if(mY>=Tools.getYInScreen(430)){
			mY = Tools.getYInScreen(430);
			speed_y = 0;
			}
		}

		if(wupo_st==WUPO_DIE_OVER){
			maozi.nextFrame(elapsedTime);
			if(hatY>=Tools.getYInScreen(380)){
				hatY = Tools.getYInScreen(380);
				// hatPending makes the landing animation start only once per death; it is set
				// again by the constructor and by reset().
				if(hatPending){
					maozi.setFrameType(8);
					maozi.setLoop(1);
					hatPending = false;
				}
				if(maozi.isActionFinish())
				{
					// Leaving DIE_OVER means this branch, and with it the dialog post, runs only
					// once per death.
					set_ST(WUPO_DIE_OVER2);
				}
			}
		}
		
	}
	public void draw(Canvas canvas){
		wupoa.paintFrams(canvas, mX, mY);
		if(wupo_st>=WUPO_DIE_ING)
			maozi.paintFrams(canvas, mX, hatY);
	}
	/**
	 * Parallel arrays indexed by the chosen dialog item: item 2 charges billing code "003" and
	 * credits 110 gold.
	 */
	final static String[] billingCodes = { "001", "002", "003","004","005","006","007","008", "009","010","011","012", "013"};
	final static String[] getjinbi = { "4","50", "110", "170","240","310","400","570", "770","1000","1360","2500", "5000"};
	public static void buygold(int goldnum)
	{
		Game_WuPo.jinbi+=goldnum;
		Game_WuPo.context.savejinbi();
	}
	public static void cancelfuhuo(){
		wupo.toOver();
	}
	/**
	 * 500 gold buys a reset; if the player has less, the purchase dialog opens instead.
	 */
	public static void checkfuhuo(){
		if(Game_WuPo.jinbi>=500){
			Game_WuPo.jinbi-=500;
			Game_WuPo.context.savejinbi();
			wupo.reset();
		}else
		{
			goldwindow();
		}
	}
	public static void goldwindow(){
		AlertDialog dailog = new AlertDialog.Builder(Game_WuPo.context)
		.setTitle("购买金币")
		.setItems(new String[]{"花费0.1元购买4金币","花费1元购买50金币","花费2元购买110金币","花费3元购买170金币","花费4元购买240金币","花费5元购买310金币","花费6元购买400金币","花费8元购买570金币","花费10元购买770金币","花费12元购买1000金币","花费15元购买1360金币","花费20元购买2500金币","花费30元购买5000金币"}, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, final int which) {
			// 计费代码
			GameInterface.doBilling(Game_WuPo.context, 2, 2,billingCodes[which],null,new GameInterface.IPayCallback() {
			// 结果回调的具体操作
			@Override
			public void onResult(int resultCode, String billingIndex,
					Object obj) {
					// Only result 1 credits gold; results 1, 2 and 3 all reopen the revival
					// dialog, and any other result leaves both dialogs closed.
					switch (resultCode) {
						case 1:
							buygold(Integer.parseInt(getjinbi[which]));
							fuhuowindow();
							break;
						case 2:
							fuhuowindow();
							break;
						case 3:
							fuhuowindow();
							break;
						default:
							break;
					}
				}
			});
			};
			})
		.setNegativeButton("取消", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancelfuhuo();
			}
			
		}).show();
		// Touches outside the dialog do not dismiss it, so the player has to pick an item or
		// cancel.
		dailog.setCanceledOnTouchOutside(false);
	}
	public static void fuhuowindow(){
		// Posting to the main looper builds the dialog on the UI thread, whichever thread calls
		// this method.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
			@Override
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(Game_WuPo.context)
				.setMessage("想要花费500金币复活并获得3次额外生命吗?现有金币:"+Game_WuPo.jinbi).setPositiveButton("是" ,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Handler handler2 = new Handler(Looper.getMainLooper());
						handler2.post(new Runnable(){
							@Override
							public void run() {
								checkfuhuo();		
							}
						});
					}										
				}).setNegativeButton("否", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelfuhuo();
					}
					
				}).create();
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			}
		});				
	}
	private void showRet(){
		int point = AppDriverDeveloper.getPoint(Game_WuPo.context);
		String str=Game_WuPo.context.getString(R.string.reset_msg);	
		str.replace("{0}", String.valueOf(point)).replace("{1}", "50");
	}
}
