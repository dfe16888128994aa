/*
 * Each public method names a path and its fields and calls post. post sends a form to CwPlatform's
 * server URL plus that path on a new thread and reads code and msg from the JSON answer. A network
 * failure becomes ERROR_NETWORK and any other failure becomes ERROR_RESPONSE, each with its tip. A
 * successful login with a type is built into a ResponseLogin and saved before the callback is
 * posted. register passes no type, so its success carries a bare BaseResponse.
 */
package com.cw.platform.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cw.platform.callback.ResponseCallback;
import com.cw.platform.model.BaseResponse;
import com.cw.platform.model.ResponseLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.HttpUtil;
import com.cw.platform.util.LogUtil;
import com.cw.platform.util.PreferenceUtil;

import org.json.JSONObject;

/**
 * Logins on the platform server. Each posts a form on a worker thread; a granted login is kept
 * through UserLogic and its type saved as login_type, and the callback runs on the main thread.
 */
public class LoginLogic {

    private static final String TAG = "LoginLogic";

    /** manual is 1 for a login from the login screen, 0 for auto-login. */
    public static void login(Context context, String username, String pwd, String serverId,
                             int manual, ResponseCallback callback) {
        // Platform-account logins use the chuangwan type, so that name is what gets saved on
        // success.
        post(context, "/login", ResponseLogin.Type.chuangwan, callback,
                "username", username, "password", pwd, "server_id", serverId, "manual", String.valueOf(manual));
    }

    public static void loginIAround(Context context, String uid, String token, String serverId,
                                    int manual, ResponseCallback callback) {
        loginWithToken(context, ResponseLogin.Type.iaround, uid, token, serverId, manual, callback);
    }

    public static void loginWeibo(Context context, String uid, String token, String serverId,
                                  int manual, ResponseCallback callback) {
        loginWithToken(context, ResponseLogin.Type.weibo, uid, token, serverId, manual, callback);
    }

    public static void loginQQ(Context context, String uid, String token, String serverId,
                               int manual, ResponseCallback callback) {
        loginWithToken(context, ResponseLogin.Type.qq, uid, token, serverId, manual, callback);
    }

    /** A login with a provider's token, at /login/ and the provider's name. */
    private static void loginWithToken(Context context, ResponseLogin.Type type, String uid, String token,
                                       String serverId, int manual, ResponseCallback callback) {
        // For example, Type.qq posts to /login/qq and, on success, saves "qq" as the login type.
        post(context, "/login/" + type.name(), type, callback,
                "uid", uid, "token", token, "server_id", serverId, "manual", String.valueOf(manual));
    }

    /** Registers a platform account; a success answers a plain BaseResponse. */
    public static void register(Context context, String username, String pwd, ResponseCallback callback) {
        post(context, "/register", null, callback, "username", username, "password", pwd);
    }

    /**
     * params must alternate names and values, as every caller here passes them; HttpUtil.form
     * turns them into the request body.
     */
    private static void post(final Context context, final String path, final ResponseLogin.Type type,
                             final ResponseCallback callback, final String... params) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                int code;
                String msg;
                JSONObject json = null;
                try {
                    // A missing "code" key makes getInt throw, which the generic catch turns into
                    // a response error rather than a success.
                    json = new JSONObject(HttpUtil.request(CwPlatform.getInstance().getServerUrl() + path, HttpUtil.form(params)));
                    code = json.getInt("code");
                    msg = json.optString("msg");
                } catch (java.io.IOException e) {
                    LogUtil.i(TAG, path + " failed: " + e);
                    code = ErrorCodes.ERROR_NETWORK;
                    msg = ErrorCodes.getTip(code);
                } catch (Exception e) {
                    code = ErrorCodes.ERROR_RESPONSE;
                    msg = ErrorCodes.getTip(code);
                }
                final BaseResponse response;
                // The login is saved on the worker thread before the callback is posted, so
                // UserLogic already returns it when onSuccess runs; a failed login leaves the
                // stored one unchanged.
                if (code == ErrorCodes.SUCCESS && type != null) {
                    ResponseLogin login = new ResponseLogin();
                    // optString gives an empty string for an absent field, so a success answer
                    // missing openid or token still saves a login with empty values.
                    login.setOpenId(json.optString("openid"));
                    login.setToken(json.optString("token"));
                    login.setSessionId(json.optString("session_id"));
                    login.setUsername(json.optString("username"));
                    UserLogic.saveLoginInfo(context, login);
                    PreferenceUtil.getInstance(context).saveString("login_type", type.name());
                    response = login;
                } else {
                    // Failures, and successful registers, get a plain BaseResponse that carries
                    // only code and msg.
                    response = new BaseResponse();
                }
                response.setCode(code);
                response.setMsg(msg);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The choice rests on the code alone, so a successful register reaches
                        // onSuccess with no login attached.
                        if (response.getCode() == ErrorCodes.SUCCESS) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(response.getCode(), response.getMsg());
                        }
                    }
                });
            }
        }.start();
    }
}
