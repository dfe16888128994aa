/*
 * Reports to Countly's scriptError with key first and arg second, the reverse of the native crash
 * handler, then blocks the calling thread for 5000 ms.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.os.SystemClock;

import yl.util.countly.Countly;

class HandleCountlyScriptError implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
    	Countly.sharedInstance().scriptError(key, arg);
    	SystemClock.sleep(5000);
    	return "";
    }
}
