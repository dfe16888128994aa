/*
 * Returns app._batteryLevel as a decimal string, as stored, with no fresh query.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

class HandleGetBatteryLevel implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
        return Integer.toString(app._batteryLevel);

	}
}
