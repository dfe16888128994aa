/*
 * Turns Countly on only when arg is exactly "true"; any other text, even "TRUE", turns it off, and
 * a null arg throws.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import yl.util.countly.Countly;

class HandleCountlyEnableLog implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
    	Countly.sharedInstance().setEnable(arg.equals("true"));    	
    	return "";
    }
}
