/*
 * Reports arg and key to Countly's nativeCrash, then blocks the calling thread for 5000 ms before
 * returning an empty string.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.os.SystemClock;

import yl.util.countly.Countly;

class HandleCountlyNativeCrash implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
    	Countly.sharedInstance().nativeCrash(arg, key);
    	SystemClock.sleep(5000);
    	return "";
    }
}
