/*
 * Shared by the provider sign-in classes. authorizeUrl builds a provider's authorize address from
 * CwPlatform's provider URL. fetch requests that provider's /user address with a null body on a
 * new thread, and the worker only gathers either the parsed JSON or an error code. Every callback
 * call happens in a Runnable posted to the main looper, where the subclass's answer maps the JSON
 * to onSuccess or onFail.
 */
package com.cw.platform.auth;

import android.os.Handler;
import android.os.Looper;

import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.HttpUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Asks a provider's user-info address for a token's user, on a worker thread.
 */
abstract class ProviderClient {

    /** The authorize page of provider, which redirects to redirectUri with the token. */
    static String authorizeUrl(String provider, String redirectUri) {
        try {
            return CwPlatform.getInstance().getProviderUrl(provider) + "/authorize?redirect_uri="
                    + URLEncoder.encode(redirectUri, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** Turns the provider's JSON answer into the callback's call; runs on the main thread. */
    abstract void answer(JSONObject json, UserInfoCallback callback) throws Exception;

    void fetch(final String provider, final String token, final UserInfoCallback callback) {
        // The handler is bound to the main looper rather than the caller's, so fetch may be called
        // from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                JSONObject json = null;
                // Stays a response error unless the IOException branch changes it; json stays null
                // after either failure.
                int error = ErrorCodes.ERROR_RESPONSE;
                try {
                    String url = CwPlatform.getInstance().getProviderUrl(provider) + "/user?token="
                            + URLEncoder.encode(token, "UTF-8");
                    json = new JSONObject(HttpUtil.request(url, null));
                } catch (java.io.IOException e) {
                    error = ErrorCodes.ERROR_NETWORK;
                } catch (Exception e) {
                    error = ErrorCodes.ERROR_RESPONSE;
                }
                final JSONObject answer = json;
                final int code = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (answer == null) {
                                callback.onFail(code, ErrorCodes.getTip(code));
                            } else {
                                answer(answer, callback);
                            }
                        } catch (Exception e) {
                            // Any exception from answer, such as a missing key in getInt, is
                            // reported as a response error instead of escaping on the main thread.
                            callback.onFail(ErrorCodes.ERROR_RESPONSE, ErrorCodes.getTip(ErrorCodes.ERROR_RESPONSE));
                        }
                    }
                });
            }
        }.start();
    }
}
