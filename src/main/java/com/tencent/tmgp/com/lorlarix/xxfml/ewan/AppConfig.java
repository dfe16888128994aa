package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.app.Activity;

import java.io.File;

public class AppConfig {

	/**
	 * The app's external cache folder, ending in "/"; the internal cache folder when there is no
	 * external storage.
	 */
	public static String EXTERNAL_CACHE_DIR = "";

	public static void init(Activity activity) {
		File dir = activity.getExternalCacheDir();
		if (null == dir) {
			dir = activity.getCacheDir();
		}
		dir.mkdirs();
		EXTERNAL_CACHE_DIR = dir.getPath() + "/";
	}
}
