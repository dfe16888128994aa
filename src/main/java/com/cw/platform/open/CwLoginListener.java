package com.cw.platform.open;

/**
 * The game's listener: called once with the login when the platform closes logged in.
 */
public interface CwLoginListener {

    void callback(CwLogin login);
}
