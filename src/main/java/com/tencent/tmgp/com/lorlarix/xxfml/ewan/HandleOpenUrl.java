/*
 * Opens arg as a URI with an ACTION_VIEW intent; a parse or launch failure, such as no app for the
 * URI, is logged and handle still returns an empty string.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

class HandleOpenUrl implements IHandler {
	@Override
    public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(arg));
            app._activity.startActivity(myIntent);
        } catch (Exception ex) {
            Log.e("interface-handler", "HandleGetIpAddress error");
        }
        return "";
    }
}
