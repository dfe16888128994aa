package com.cw.platform.auth;

/**
 * The answer to a provider's user-info request, delivered on the main thread.
 */
public interface UserInfoCallback {

    void onSuccess(Object object);

    void onFail(int errorCode, String errorMsg);
}
