/*
 * Supplies Weibo's title, authorize URL and redirect to the shared authorize flow, and wraps the
 * redirect's uid, access_token and expires_in into a Weibo. A missing or non-numeric expires_in
 * becomes 0 through number.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.net.Uri;

import com.cw.platform.auth.WeiboAuth;
import com.cw.platform.model.Weibo;

/**
 * Weibo's authorize page; answers result code 512 with the "weibo" extra.
 */
public class WeiboActivity extends AuthActivity {

    @Override
    String title() {
        return "新浪微博登录";
    }

    @Override
    String authorizeUrl() {
        return WeiboAuth.authorizeUrl();
    }

    @Override
    String redirectUri() {
        return WeiboAuth.REDIRECT_URI;
    }

    @Override
    void onRedirect(Uri redirect) {
        setResult(512, new Intent().putExtra("weibo", new Weibo(param(redirect, "uid"),
                param(redirect, "access_token"), number(redirect, "expires_in"))));
    }
}
