package com.cw.platform.cache;

import com.cw.platform.model.ChannelInfo;
import com.cw.platform.model.ResponseLogin;

/**
 * What the platform keeps in memory while it is open: the login and the channel info. Closing
 * the platform clears it.
 */
public class CacheStore {

    private static final CacheStore instance = new CacheStore();

    private ResponseLogin loginInfo;
    private ChannelInfo channelInfo;

    public static CacheStore getInstance() {
        return instance;
    }

    public synchronized ResponseLogin getLoginInfo() {
        return loginInfo;
    }

    public synchronized void setLoginInfo(ResponseLogin loginInfo) {
        this.loginInfo = loginInfo;
    }

    public synchronized ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public synchronized void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public synchronized void clearCache() {
        loginInfo = null;
        channelInfo = null;
    }
}
