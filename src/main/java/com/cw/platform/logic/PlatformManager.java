/*
 * Holds the one CwLoginListener for the process: CwPlatform.login stores it before starting
 * PlatformActivity, and CwPlatform.getLoginListener reads it back.
 */
package com.cw.platform.logic;

import com.cw.platform.open.CwLoginListener;

/**
 * Holds the game's login listener while the platform is open.
 */
public class PlatformManager {

    private static final PlatformManager instance = new PlatformManager();

    /**
     * Replaced on each login call and null until the first one.
     */
    private CwLoginListener callback;

    public static PlatformManager getInstance() {
        return instance;
    }

    public synchronized CwLoginListener getCallback() {
        return callback;
    }

    public synchronized void setCallback(CwLoginListener callback) {
        this.callback = callback;
    }
}
