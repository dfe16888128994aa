package com.cw.platform.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cw.platform.base.BaseActivity;

/**
 * A provider's authorize page in a WebView. When the page redirects to the provider's redirect
 * URI, the token in it goes back to the login page as this activity's result.
 */
abstract class AuthActivity extends BaseActivity {

    /** The page's title. */
    abstract String title();

    abstract String authorizeUrl();

    abstract String redirectUri();

    /** Sets the result from the redirect's query. */
    abstract void onRedirect(Uri redirect);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = titledPage(title(), true);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(redirectUri())) {
                    onRedirect(Uri.parse(url));
                    finish();
                    return true;
                }
                return false;
            }
        });
        layout.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        webView.loadUrl(authorizeUrl());
    }

    static String param(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        return value == null ? "" : value;
    }

    static long number(Uri uri, String name) {
        try {
            return Long.parseLong(param(uri, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
