/*
 * Builds a JSON string with the app's versionCode, versionName and a config object made from
 * manifest meta-data whose keys start with "config."; the prefix is stripped from each key.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

class HandleGetPackageInfo implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
        JSONObject jsonInfo = new JSONObject();
        PackageManager pkgMgr = app._activity.getPackageManager();
        String pkgName = app._activity.getPackageName();
        PackageInfo pkgInfo = pkgMgr.getPackageInfo(pkgName, 0);
        jsonInfo.put("version", pkgInfo.versionCode);
        jsonInfo.put("vername", pkgInfo.versionName);

        JSONObject jsonConfig = new JSONObject();
        ApplicationInfo appInfo = pkgMgr.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
        String cfgPrefix = "config.";
        for (String metaKey : appInfo.metaData.keySet()) {
            if (metaKey.startsWith(cfgPrefix)) {
                // e.g. the meta-data key config.channel becomes channel.
                String jsonKey = metaKey.substring(cfgPrefix.length());
                // getString gives null for non-string values such as integers, and JSONObject.put
                // with a null value removes the key, so such entries are left out.
                jsonConfig.put(jsonKey, appInfo.metaData.getString(metaKey));
            }
        }
        jsonInfo.put("config", jsonConfig);
        return jsonInfo.toString();
    }
}
