package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.annotation.SuppressLint;

/**
 * Closes the activity's web view on the UI thread and returns "true" at once, before the close
 * runs; with no web view open it does nothing.
 */
class HandleCloseWebView implements IHandler {
	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public String handle(AppInterface app, String fun, String arg,final String key) throws Exception {
		
		app._activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					AppInterface.getActivity().closeWebView();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}
			
		});

		return "true";
	}

}
