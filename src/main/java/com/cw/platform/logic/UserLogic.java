package com.cw.platform.logic;

import android.content.Context;

import com.cw.platform.cache.CacheStore;
import com.cw.platform.model.ChannelInfo;
import com.cw.platform.model.ResponseLogin;
import com.cw.platform.util.StringUtil;

/**
 * The one login the platform holds, kept in CacheStore.
 */
public class UserLogic {

    /** The current login; an empty one, never null, when there is none. */
    public static ResponseLogin getLoginInfo(Context context) {
        ResponseLogin login = CacheStore.getInstance().getLoginInfo();
        return login == null ? new ResponseLogin() : login;
    }

    /** null clears the login. */
    public static void saveLoginInfo(Context context, ResponseLogin login) {
        CacheStore.getInstance().setLoginInfo(login);
    }

    public static boolean isLogin(Context context) {
        return !StringUtil.isEmpty(getLoginInfo(context).getSessionId());
    }

    /** Drops the login. */
    public static void clearCache(Context context) {
        saveLoginInfo(context, null);
    }

    /** Never null: a default channel is cached on first use. */
    public static ChannelInfo getChannelInfo() {
        CacheStore cache = CacheStore.getInstance();
        synchronized (cache) {
            if (cache.getChannelInfo() == null) {
                cache.setChannelInfo(new ChannelInfo());
            }
            return cache.getChannelInfo();
        }
    }
}
