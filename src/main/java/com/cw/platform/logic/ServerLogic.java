/*
 * Reads the game server id saved under appserver_id in the platform's preference file, through one
 * shared instance.
 */
package com.cw.platform.logic;

import android.content.Context;

import com.cw.platform.util.PreferenceUtil;

public class ServerLogic {

    private static final ServerLogic instance = new ServerLogic();

    public static ServerLogic getInstance() {
        return instance;
    }

    /** The saved appserver_id, or "0". */
    public String getDefaultServerId(Context context) {
        // Each call opens a new PreferenceUtil view, and "0" matches ChannelInfo's default
        // serverId.
        return PreferenceUtil.getInstance(context).getString("appserver_id", "0");
    }
}
