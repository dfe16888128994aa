/*
 * Declares the app's custom JPush message permission name as a string constant.
 */
package com.lorlarix.xxfml.ewan;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.lorlarix.xxfml.ewan.permission.JPUSH_MESSAGE";
  }
}
