/*
 * Passes process lifecycle events to TWSDK and the channel library. attachBaseContext runs first
 * and loads the developer config and manifest metadata into TWSDK. onCreate then installs the
 * crash handler, hands the Application to TWSDK and initializes AnFengSDK.
 */
package com.eltator.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.anfeng.pay.AnFengSDK;

/**
 * TWAPP 类，需要配置在 AndroidManifest.xml文件
 */
public class TWApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		
		Log.i("eltator", "application onAppCreate");
		//捕获游戏的错误
		TwCrashHandler crashHandler = TwCrashHandler.getInstance();
        // Set up before the SDK calls below, so it is in place while they run.
        crashHandler.init(getApplicationContext());
        
		TWSDK.getInstance().onAppCreate(this);
		// Runs after TWSDK has been given the Application.
		AnFengSDK.init(this);
	}

	/**
	 * 在onCreate前调用，如果重写必须调用
	 */
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Log.i("eltator", "application attachBaseContext");
		TWSDK.getInstance().onAppAttachBaseContext(this, base);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("eltator", "application onConfigurationChanged");	
		TWSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.i("eltator", "application onTerminate");
	}
	
}
