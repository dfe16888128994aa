/*
 * A plain holder for the openId, token and username handed to the game's CwLoginListener. Unlike
 * ResponseLogin, each field starts as null until its setter runs.
 */
package com.cw.platform.open;

/**
 * The login the platform hands to the game when it closes.
 */
public class CwLogin {

    private String openId;
    private String token;
    private String username;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
