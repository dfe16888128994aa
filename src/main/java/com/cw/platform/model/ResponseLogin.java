/*
 * Adds openId, token, sessionId and username to the server's code and message. UserLogic counts a
 * non-empty sessionId as logged in.
 */
package com.cw.platform.model;

/**
 * A login the platform server granted.
 */
public class ResponseLogin extends BaseResponse {

    /** How the account logged in; saved as login_type. */
    public enum Type {
        chuangwan, iaround, weibo, qq;

        /** The type with this name, or null. */
        public static Type fromString(String name) {
            // Matches the exact constant name, case included, so "QQ" or null give null, where
            // valueOf would throw.
            for (Type type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Every string field starts as "", so an instance with nothing set reads as logged out.
     */
    private String openId = "";
    private String token = "";
    private String sessionId = "";
    private String username = "";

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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints openId, sessionId and username, but not token.
        return "ResponseLogin{openId=" + openId + ", sessionId=" + sessionId + ", username=" + username + "}";
    }
}
