/*
 * Holds the process-wide Application so that static code such as ResourceStrings, HttpHelper and
 * UrlBuilder can reach a Context. setApplication must run before any of those call getContext(),
 * because until then it returns null.
 */
package com.bradaria.weak.networking;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

public class App{

	private static Application application;
	private static boolean inBackgroundFlag;
	private static String cachedVersion;
	private static String cachedPackageName;

	public static Context getContext() {
		// Returns null until setApplication has been called; callers such as
		// UrlBuilder.getVersionCode and ResourceStrings use the result without a null check.
		return application;
	}

	public static void setApplication(Application app) {
		application = app;
	}

	private static void setInBackgroundFlag(boolean flag) {
		inBackgroundFlag = flag;
	}

	private static boolean isInBackground() {
		boolean inBackground=false;
		try {
		Context context = App.getContext();
		if(context!=null)
		{
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(context.getPackageName())) {
					inBackground= appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
				break;
				}
			}
		}
		} catch (Exception e) {
			// treated as not in background
		}
		return inBackground;
	}

	private static boolean isInBackgroundFlag() {
		return inBackgroundFlag;
	}
}
