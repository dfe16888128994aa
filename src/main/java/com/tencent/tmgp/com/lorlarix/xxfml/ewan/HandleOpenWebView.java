/*
 * Parses a JSON argument on the UI thread and opens its url in the activity's web view, passing
 * the whole JSON object along. handle answers "true" before that work runs, so the answer says
 * nothing about success.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.URLUtil;

import org.json.JSONObject;

class HandleOpenWebView implements IHandler {
	@SuppressLint("SetJavaScriptEnabled")
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
        app._activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject json_obj = new JSONObject(arg);
                    String url = json_obj.getString("url");
                    if (URLUtil.isHttpUrl(url)) {
                        Log.d("interface-handler", "HandleOpenWebView-success: " + url);
                        AppInterface.getActivity().openWebView(url, json_obj);
                    }
                    
                    else {
                        AppInterface.getActivity().openWebView(url, json_obj);
                        Log.e("interface-handler", "HandleOpenWebView-error: " + url);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return "true";
    }
}
