package com.cw.platform.util;

/**
 * What the login screen shows: the customer-service contacts and each third-party login.
 */
public class GameConfig {

    public static boolean hideContact = false;

    public static boolean iaroundLogin = true;

    public static boolean weiboLogin = true;

    public static boolean qqLogin = true;
}
