/*
 * Parses arg as a decimal int for Countly's setSizeLimit; non-numeric text throws
 * NumberFormatException out of handle.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import yl.util.countly.Countly;

class HandleCountlySetSizeLimit implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
    	Countly.sharedInstance().setSizeLimit(Integer.parseInt(arg));
    	return "";
    }
}
