/*
 * Passes arg unchanged to Countly's setReportUrl and returns an empty string; the text is not
 * checked first.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import yl.util.countly.Countly;

class HandleCountlySetReportUrl implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
    	Countly.sharedInstance().setReportUrl(arg);
    	return "";
    }
}
