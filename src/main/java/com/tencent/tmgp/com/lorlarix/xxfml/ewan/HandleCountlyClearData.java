/*
 * Asks the shared Countly instance to clear its data and returns an empty string; arg and key are
 * ignored.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import yl.util.countly.Countly;

class HandleCountlyClearData implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
    	Countly.sharedInstance().clearData();
    	return "";
    }
}
