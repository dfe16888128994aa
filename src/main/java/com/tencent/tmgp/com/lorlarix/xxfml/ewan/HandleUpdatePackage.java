/*
 * Starts ServicePackageUpdate with arg as its "arg" extra, using the application context from the
 * UI thread; handle returns an empty string without waiting.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

// app update package
class HandleUpdatePackage implements IHandler {
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
        app._activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Context context = app._activity.getApplicationContext();
                    Intent intent = new Intent(context, ServicePackageUpdate.class);
                    intent.putExtra("arg", arg);
                    context.startService(intent);
                    Log.i("interface-handler", "HandleUpdatePackage " + ServicePackageUpdate.class);

                } catch (Exception e) {
                    // Start failures are only printed, so the caller cannot tell whether the
                    // service started.
                    e.printStackTrace();
                }
            }
        });
        return "";
    }
}
