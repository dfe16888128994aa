/*
 * Schedules one JPush local notification from a JSON argument on the GL thread, only while the
 * activity's is_open_jpush flag is set. The handler returns an empty string at once, so the caller
 * never learns whether scheduling worked; any parse or JPush error is printed and the notification
 * is skipped.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import org.json.JSONObject;

class HandleAgentCreateLocalNotification implements IHandler 
{

	@Override
	public String handle(final AppInterface app, final String fun, final String arg,final String key) throws Exception 
	{
		//参数结构
		/*
		 * {
		 * 	"id":"32",
		 *  "title":"隆中对",
		 *  "content":"圆梦黄皓的时候到了！",
		 *  "delay":"10",
		 * }
		 * */
		app._activity.runOnGLThread(new Runnable() 
        {
			public void run() 
			{	
				try
				{
					if(AppInterface.getActivity().is_open_jpush)
					{
						Log.e("LocalPush", "HandleAgentCreateLocalNotification");
						// id and delay must be whole numbers written as text, as in the sample
						// above; anything else throws here and nothing is scheduled.
						JSONObject jsonArg = new JSONObject(arg);
						int id = Integer.parseInt(jsonArg.getString("id"));
						String title = jsonArg.getString("title");
						String content = jsonArg.getString("content");
						
						//s
						int delay = Integer.parseInt(jsonArg.getString("delay"));
						
						JPushLocalNotification ln = new JPushLocalNotification();
						ln.setBuilderId(0);
						ln.setContent(content);
						ln.setTitle(title);
						// The id from the game becomes the notification id, so a later
						// notification with the same id uses the same slot.
						ln.setNotificationId(id);
						// delay is in seconds. For example, "10" fires 10000 ms from now.
						ln.setBroadcastTime(System.currentTimeMillis() + delay*1000L);
						
						JPushInterface.addLocalNotification(app._activity, ln);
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
