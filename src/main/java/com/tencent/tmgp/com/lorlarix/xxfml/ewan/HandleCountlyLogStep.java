/*
 * Passes arg to the shared Countly instance's step call and returns an empty string.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import yl.util.countly.Countly;

class HandleCountlyLogStep implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
    	Countly.sharedInstance().step(arg);
    	return "";
    }
}
