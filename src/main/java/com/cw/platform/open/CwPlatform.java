package com.cw.platform.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cw.platform.activity.PlatformActivity;
import com.cw.platform.logic.PlatformManager;
import com.cw.platform.util.LogUtil;
import com.cw.platform.util.StringUtil;

/**
 * The platform's open API. init reads the platform server's address from the manifest
 * meta-data "cw.server_url"; without it, the platform opens only to say that init failed. The
 * third-party providers' addresses are "cw.iaround_url", "cw.weibo_url" and "cw.qq_url".
 */
public class CwPlatform {

    private static final CwPlatform instance = new CwPlatform();

    private String serverUrl;
    private Bundle settings = new Bundle();

    public static CwPlatform getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        serverUrl = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                settings = info.metaData;
                serverUrl = info.metaData.getString("cw.server_url");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.i("CwPlatform", "no package info");
        }
    }

    public synchronized boolean isInitSuc() {
        return !StringUtil.isEmpty(serverUrl);
    }

    /** The platform server's base URL, without a trailing "/". */
    public synchronized String getServerUrl() {
        return serverUrl;
    }

    /** A provider's address: "iaround", "weibo" or "qq". */
    public synchronized String getProviderUrl(String provider) {
        return settings.getString("cw." + provider + "_url");
    }

    /** Opens the platform; listener hears the login when it closes. */
    public void login(Activity activity, CwLoginListener listener) {
        PlatformManager.getInstance().setCallback(listener);
        activity.startActivity(new Intent(activity, PlatformActivity.class));
    }

    public CwLoginListener getLoginListener() {
        return PlatformManager.getInstance().getCallback();
    }
}
