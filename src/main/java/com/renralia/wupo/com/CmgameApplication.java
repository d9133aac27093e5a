/*
 * Loads the native library megjb when the application process starts.
 */
package com.renralia.wupo.com;

import android.app.Application;

public class CmgameApplication extends Application{

	@Override
	public void onCreate() {
		//初始化sdk cmg
				System.loadLibrary("megjb");
	}

}
