/*
 * Holds process-wide static SDK state: the WeChat and QQ app credentials, the two SDK API handles,
 * and the Application used as the global Context. setAppContext must store that Application before
 * getAppContext or isBackground can return anything useful.
 */
package com.bradaria.sdkplay;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mobileqq.openpay.api.IOpenApi;

import java.util.List;

public class App {
	/**
	 * 微信appid和appSecret
	 */
    public static String APP_ID;
    public static String AppSecret;
    
    /**
     * QQappId,QQappKey
     */
    public static String QQ_AppId = "";
    public static String QQ_AppKey = "";

    public static IWXAPI api;
    public static IOpenApi qpayApi;
    private static Application S_INST;

    
    static {
    	APP_ID = "";
    	AppSecret = "";
    }

	public static Context getAppContext() {
		return S_INST;
	}

	public static void setAppContext(Application APP) {
		S_INST = APP;
	}

	/**
	 * 判断当前的app是否处于后台
	 */
	public static boolean isBackground() {
		// Finds the entry whose process name equals this package and returns true only when its
		// importance is exactly IMPORTANCE_BACKGROUND. A missing context, service or process list,
		// no matching entry, or any exception all give false.
		try {
	    Context context = getAppContext();
	    if (context != null) {
	    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if(activityManager == null)
			return false;
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if(appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					//App is in background.
					return true;
				}
				return false;
			}
		}
	    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
