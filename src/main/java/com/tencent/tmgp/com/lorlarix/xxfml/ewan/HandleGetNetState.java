/*
 * Returns app.getNetState() as a decimal string; the meaning of each number lives in that method.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

class HandleGetNetState implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
        return Integer.toString(app.getNetState());
    }
}
