package com.cw.platform.auth;

import android.content.Context;

import com.cw.platform.model.QQ;
import com.cw.platform.util.ErrorCodes;

import org.json.JSONObject;

/**
 * QQ sign-in. Its user info answers {"ret":0,"nickname"}, or a non-zero ret and msg.
 */
public class QQAuth {

    public static final String REDIRECT_URI = "cwplatform://qq";

    public static String authorizeUrl() {
        return ProviderClient.authorizeUrl("qq", REDIRECT_URI);
    }

    /** On success the callback gets a QQUserInfo. */
    public static void fetchUserInfo(Context context, QQ qq, UserInfoCallback callback) {
        new ProviderClient() {
            @Override
            void answer(JSONObject json, UserInfoCallback callback) throws Exception {
                if (json.getInt("ret") == 0) {
                    callback.onSuccess(new QQUserInfo(json.getString("nickname")));
                } else {
                    callback.onFail(ErrorCodes.ERROR_TOKEN, json.optString("msg"));
                }
            }
        }.fetch("qq", qq.getToken(), callback);
    }
}
