package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.util.Log;

/**
 * Only logs on the UI thread and returns an empty string; no logout request reaches the SDK here.
 */
class HandleAgentLogout implements IHandler {

	@Override
	public String handle(AppInterface app, String fun, String arg,String key) throws Exception {
		app._activity.runOnUiThread(new Runnable()
        {
			public void run() 
			{
				Log.e("hj5", "HandleAgentLogout");
			}
		});
		return "";
	}

}
