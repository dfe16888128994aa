/*
 * Answers "true" when arg is a key of app._handleMap, otherwise "false".
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

class HandleTest implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
        return app._handleMap.containsKey(arg) ? "true" : "false";
    }
}
