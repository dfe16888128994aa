/*
 * Contract shared by the handlers: each takes the app, fun, arg and key and returns a string
 * result.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

public interface IHandler {
	String handle(AppInterface app, String fun, String arg, String key) throws Exception;
}
