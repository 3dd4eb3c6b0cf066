/*
 * Installs a process-wide crash handler that logs the throwable and then chains to the previously
 * registered default handler, or exits with status 2 if none existed, and then creates GSDKManager
 * and runs its app-create step.
 */
package com.garreren.projects;

import android.app.Application;
import android.util.Log;

import com.garreren.gsdk.core.GSDKManager;

public class GameApplicationStatic {
	private static String tag = GameApplicationStatic.class.getSimpleName();
	public static void onCreate(final Application appCtx){
		// Captured before replacement so the new handler can delegate to it.
		final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				Log.e(tag, "unhandled exception!");
				ex.printStackTrace();
				if(oldHandler!=null)
					oldHandler.uncaughtException(thread, ex);
				else
					System.exit(2);
			}
		});
		GSDKManager.createInstance(appCtx).onAndroidAppCreate(appCtx);
	}
}
