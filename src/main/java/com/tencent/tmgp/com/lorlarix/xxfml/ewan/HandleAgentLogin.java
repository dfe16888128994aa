/*
 * Runs the SDK login on the UI thread and sends the openid and token to the game on the GL thread
 * as a JSON string. When an account switch has already completed, it replies at once with the
 * stored credentials instead of calling the SDK. Account-switch notices are sent to the game as
 * "call_agent_logout" calls, and the handler itself returns an empty string immediately.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.util.Log;

import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperPlatform;

import org.json.JSONException;
import org.json.JSONObject;

class HandleAgentLogin implements IHandler {

	/**
	 * Shared by all calls and never cleared; each success overwrites openid and token before the
	 * text is sent.
	 */
	public static JSONObject json = new JSONObject();
	
	@Override
	public String handle(final AppInterface app, final String fun, final String arg,final String key) throws Exception {
		Log.e("hj5", "HandleAgentLogin");
		app._activity.runOnUiThread(new Runnable()
        {
			public void run() 
			{
				// After a completed switch, the stored openid and token are returned without
				// calling the SDK, and the flag is reset so the next call logs in again.
				if (AppActivity.switch_tf) {
					Log.e("==============", "111111111");
					try {
						json.put("openid", AppActivity.openid);
						json.put("token", AppActivity.token);
						app._activity.runOnGLThread(new Runnable()
				        {
							public void run() 
							{
								// The login result is sent with an empty key, not the key passed
								// in.
								AppInterface.jsonCallback(fun, "", json.toString());
							}
				        });
						AppActivity.switch_tf = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else {
					Log.e("==============", "22222222222222222");
					SuperPlatform.getInstance().login(AppInterface.getActivity(), new SuperLoginListener() {
						@Override
						public void onLoginSuccess(SuperLogin superLogin) {
							Log.e("", "openid = " + superLogin.getOpenid());
							Log.e("", "username = " + superLogin.getUsername());
							try {
								json.put("openid", superLogin.getOpenid());
								json.put("token", superLogin.getToken());
								app._activity.runOnGLThread(new Runnable()
				                {
									public void run() 
									{
										AppInterface.jsonCallback(fun, "", json.toString());
									}
				                });
								AppActivity.switch_tf = false;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// Failure and cancel send nothing back, so the game gets no reply for that
						// call.
						@Override
						public void onLoginFail(String s) {
						}

						@Override
						public void onLoginCancel() {
						}

						@Override
						public void onNoticeGameToSwitchAccount() {
							Log.e("============333333333333", "onNoticeGameToSwitchAccount");
							app._activity.runOnGLThread(new Runnable()
			                {
								public void run() 
								{
									AppInterface.jsonCallback("call_agent_logout", "", "");
								}
			                });
						}

						@Override
						public void onSwitchAccountSuccess(SuperLogin superLogin) {
							Log.e("============4444444444444", "onSwitchAccountSuccess");
							// Stores the new account and sets switch_tf, so the next login call
							// returns it directly.
							AppActivity.openid = superLogin.getOpenid();
							AppActivity.token = superLogin.getToken();
							AppActivity.switch_tf = true;
							app._activity.runOnGLThread(new Runnable()
			                {
								public void run() 
								{
									AppInterface.jsonCallback("call_agent_logout", "", "");
								}
			                });
						}
					});
				}
			}
		});
		return "";
	}

}
