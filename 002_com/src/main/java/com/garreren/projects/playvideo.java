/*
 * SetActivity overwrites a single static Activity reference that the package can see.
 */
package com.garreren.projects;

import android.app.Activity;

/**
 * 视频播放：保存游戏 Activity，供播放视频时使用
 */
public class playvideo {
	static Activity activity;

	public static void SetActivity(Activity act) {
		activity = act;
	}
}
