package com.cw.platform.auth;

/**
 * QQ's user for a token.
 */
public class QQUserInfo {

    private final String nickname;

    public QQUserInfo(String nickname) {
        this.nickname = nickname;
    }
}
