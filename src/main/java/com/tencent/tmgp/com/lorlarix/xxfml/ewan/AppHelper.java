package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import java.io.File;

public class AppHelper {

	/**
	 * Deletes everything under path, and the folder itself when deleteItself is true.
	 */
	public static void delDirectory(String path, boolean deleteItself) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (null != files) {
			for (File file : files) {
				if (file.isDirectory()) {
					delDirectory(file.getPath(), true);
				} else {
					file.delete();
				}
			}
		}
		if (deleteItself) {
			dir.delete();
		}
	}
}
