/*
 * Supplies QQ's title, authorize URL and redirect to the shared authorize flow, and wraps the
 * redirect's openid and access_token into a QQ; an absent parameter becomes an empty string.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.net.Uri;

import com.cw.platform.auth.QQAuth;
import com.cw.platform.model.QQ;

/**
 * QQ's authorize page; answers result code 768 with the "qq" extra.
 */
public class QQActivity extends AuthActivity {

    @Override
    String title() {
        return "QQ登录";
    }

    @Override
    String authorizeUrl() {
        return QQAuth.authorizeUrl();
    }

    @Override
    String redirectUri() {
        return QQAuth.REDIRECT_URI;
    }

    @Override
    void onRedirect(Uri redirect) {
        setResult(768, new Intent().putExtra("qq", new QQ(param(redirect, "openid"),
                param(redirect, "access_token"))));
    }
}
