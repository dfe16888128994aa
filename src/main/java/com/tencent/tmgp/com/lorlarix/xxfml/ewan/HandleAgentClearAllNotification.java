/*
 * Clears all pending JPush local notifications on the GL thread, but only while the activity's
 * is_open_jpush flag is set. The empty string returns at once, before that work runs, and errors
 * are printed rather than reported back.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

class HandleAgentClearAllNotification implements IHandler
{

	@Override
	public String handle(final AppInterface app, final String fun, final String arg,final String key) throws Exception 
	{
		app._activity.runOnGLThread(new Runnable() 
        {
			public void run() 
			{
				try
				{
					if(AppInterface.getActivity().is_open_jpush)
					{
						Log.e("LocalPush", "HandleAgentClearAllNotification");
						JPushInterface.clearLocalNotifications(app._activity);
					}
					
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
	        }
        });
		return "";
	}

}
