package com.cw.platform.auth;

import android.content.Context;

import com.cw.platform.model.Weibo;

import org.json.JSONObject;

/**
 * Weibo sign-in. Its user info answers {"id","screen_name"}, or {"error"} for a token it does
 * not accept; either comes back as a WeiboUserInfo.
 */
public class WeiboAuth {

    public static final String REDIRECT_URI = "cwplatform://weibo";

    public static String authorizeUrl() {
        return ProviderClient.authorizeUrl("weibo", REDIRECT_URI);
    }

    public static void fetchUserInfo(Context context, Weibo weibo, UserInfoCallback callback) {
        new ProviderClient() {
            @Override
            void answer(JSONObject json, UserInfoCallback callback) {
                callback.onSuccess(new WeiboUserInfo(json.optLong("id"), json.optString("error")));
            }
        }.fetch("weibo", weibo.getToken(), callback);
    }
}
