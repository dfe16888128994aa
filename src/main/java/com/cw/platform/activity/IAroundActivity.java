/*
 * Supplies iAround's title, authorize URL and redirect to the shared authorize flow, and wraps the
 * redirect's uid, token, expires, error and error_msg into an IAround. A missing parameter becomes
 * an empty string, and a missing or non-numeric expires becomes 0.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.net.Uri;

import com.cw.platform.auth.IAroundAuth;
import com.cw.platform.model.IAround;

/**
 * iAround's authorize page; answers result code 256 with the "iaround" extra.
 */
public class IAroundActivity extends AuthActivity {

    @Override
    String title() {
        return "遇见登录";
    }

    @Override
    String authorizeUrl() {
        return IAroundAuth.authorizeUrl();
    }

    @Override
    String redirectUri() {
        return IAroundAuth.REDIRECT_URI;
    }

    @Override
    void onRedirect(Uri redirect) {
        setResult(256, new Intent().putExtra("iaround", new IAround(param(redirect, "uid"),
                param(redirect, "token"), number(redirect, "expires"), param(redirect, "error"),
                param(redirect, "error_msg"))));
    }
}
