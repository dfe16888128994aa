package com.cw.platform.auth;

import android.content.Context;

import com.cw.platform.model.IAround;

import org.json.JSONObject;

/**
 * iAround sign-in. Its user info answers {"code":0,"uid","name"}, or a code and msg: 200006 for
 * an expired token.
 */
public class IAroundAuth {

    public static final String REDIRECT_URI = "cwplatform://iaround";

    public static String authorizeUrl() {
        return ProviderClient.authorizeUrl("iaround", REDIRECT_URI);
    }

    /** On success the callback gets the user's name. */
    public static void fetchUserInfo(Context context, IAround iAround, UserInfoCallback callback) {
        new ProviderClient() {
            @Override
            void answer(JSONObject json, UserInfoCallback callback) throws Exception {
                if (json.getInt("code") == 0) {
                    callback.onSuccess(json.getString("name"));
                } else {
                    callback.onFail(json.getInt("code"), json.optString("msg"));
                }
            }
        }.fetch("iaround", iAround.getToken(), callback);
    }
}
