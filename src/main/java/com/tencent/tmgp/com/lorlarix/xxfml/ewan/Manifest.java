/*
 * Holds a custom permission name as a string constant for code to refer to.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.lorlarix.xxfml.ewan.permission.JPUSH_MESSAGE";
	}
}
