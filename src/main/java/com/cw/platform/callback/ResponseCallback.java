package com.cw.platform.callback;

import com.cw.platform.model.BaseResponse;

/**
 * The answer to a request to the platform server, delivered on the main thread.
 */
public interface ResponseCallback {

    void onSuccess(BaseResponse response);

    void onFail(int errorCode, String msg);
}
