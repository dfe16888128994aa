package com.cw.platform.auth;

/**
 * Weibo's answer for a token: the user's id (0 when there is none) or the error.
 */
public class WeiboUserInfo {

    private final long id;
    private final String error;

    public WeiboUserInfo(long id, String error) {
        this.id = id;
        this.error = error;
    }

    public long getId() {
        return id;
    }

    public String getError() {
        return error;
    }
}
