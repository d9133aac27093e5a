/*
 * Hosts the game inside an Android activity and keeps the shared coin total. onCreate publishes
 * the activity and a Handler through static fields, initializes the billing interface, loads the
 * coins from private preferences, mutes audio and asks the player whether to turn sound on. The
 * render view is built inside a FrameLayout, but that layout becomes the content view only once
 * the dialog is dismissed. When the view starts, MyView switches to the Game_Kaiji state and
 * passes itself as the listener that game states use to change screens.
 */
package com.renralia.wupo.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.cmgame.billing.api.GameInterface;

import com.valritia.tool.KxyActivity;
import com.valritia.tool.MyRenderBase;
import com.valritia.tool.Tools;

import java.util.Calendar;

import net.jalnedor.appdriver.sdk.AppDriverDeveloper;

public class Game_WuPo extends KxyActivity{

	FrameLayout frameLayout;
	MyRenderBase renderBase;
	/**
	 * Shared static coin total. readjinbi overwrites it from preferences and savejinbi writes it
	 * back, so a change is kept across launches only if savejinbi runs.
	 */
	public static int jinbi;//总金币
	public static Game_WuPo context;
	/**
	 * Created in onCreate on the thread running it, so the game states' posts run there. It is
	 * null until onCreate reaches that point.
	 */
	public static Handler handler;
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";

	private static final String PAYCODE = "YOUR_PAYCODE";
	private static final String LEASE_PAYCODE = "YOUR_PAYCODE";
	private static final String PRODUCTNUM = "1";
	private int mProductNum = 1;//产品个数
	private static final int PRODUCT_NUM = 1;//产品个数

	public String mPaycode;


	@Override
	protected void onResume() {
	 super.onResume();
	}
	@Override
	protected void onPause() {
	 super.onPause();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initializeApp and before any game state reads the static context.
		context=this;
		GameInterface.initializeApp(context);

		// Audio stays off until the player answers the dialog below.
		Tools.sound_open(false);
		Tools.music_open(false);
		readjinbi();//读取金币

		AlertDialog dialog = new AlertDialog.Builder(this).create(); 
		dialog.setMessage("开启声音?");
		dialog.setButton("是", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				Tools.sound_open(true);
				Tools.music_open(true);
			}
		});
		dialog.setButton2("否", new DialogInterface.OnClickListener(){
			public void onClick (DialogInterface dialog, int which) {
				Tools.sound_open(false);
				Tools.music_open(false);
			}
		});
		// Either button, or cancelling with back, dismisses the dialog, and only then is the game
		// layout shown. frameLayout is assigned later in this method, which finishes before the
		// dialog can be dismissed.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				setContentView(frameLayout);
			}
		});
		dialog.show();

		handler=new Handler();

		renderBase=new MyView(this);

		frameLayout=new FrameLayout(this);

		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//不黑屏

		frameLayout.addView(renderBase,android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// Preloads sound slots ahead of play. Slot 10 is the one the level chooser plays on each
		// button press.
		Tools.sound_load(7);
		Tools.sound_load(10);
		Tools.sound_load(0);
		Tools.sound_load(2);
		Tools.sound_load(1);
		Tools.sound_load(4);
		Tools.sound_load(5);
		Tools.sound_load(6);
		Tools.sound_load(8);
		AppDriverDeveloper.costPoint(context, 100);
	}
	private void isExitGame() {

		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, 2012);
		c.set(Calendar.MONTH, 4);
		c.set(Calendar.DAY_OF_MONTH, 26);

		long out = c.getTimeInMillis();

		long now = System.currentTimeMillis();

		if (out < now) 
			finish();
	}
	@Override
	protected MyRenderBase getMyRenderBase() {

		return renderBase;
	}
	public int readjinbi()  
	{   
		// Returns 0 when no coin value has been saved yet, and also refreshes the static field.
		SharedPreferences share = getSharedPreferences("data", Context.MODE_PRIVATE); 
		jinbi = share.getInt("jinbi", 0);
		return jinbi;
	}  
	public void savejinbi()  
	{  
		SharedPreferences.Editor sharedata = getSharedPreferences("data", Context.MODE_PRIVATE).edit();  
		sharedata.putInt("jinbi", jinbi);  
		sharedata.commit();  
	} 
	private int readProductNUM() {
		SharedPreferences share = getSharedPreferences("data", Context.MODE_PRIVATE);
		return share.getInt(PRODUCTNUM, PRODUCT_NUM);
	}

	public static class MyView extends MyRenderBase{

		public MyView(KxyActivity context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public MyView(KxyActivity context, AttributeSet attrs) {
			super(context, attrs);
		}
		

		public MyView(KxyActivity context) {
			super(context);
		}
		@Override
		protected void start() {
			super.start();
			// MyView passes itself as the listener, so later state changes go back through this
			// view.
			change(Game_Kaiji.getInstance(this));
		}

	}


}
