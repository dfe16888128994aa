package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.util.Log;

import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperPlatform;

/**
 * Asks the SDK's logout flow to end the game, from the UI thread. Both listener outcomes behave
 * the same way: they post a "true" reply for fun and key to the GL thread, tell the platform to
 * exit, and finish the activity. The handler itself returns an empty string at once.
 */
class HandleAgentExit implements IHandler {

	@Override
	public String handle(final AppInterface app, final String fun, final String arg,final String key) throws Exception {
		app._activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Log.e("==================exit", "exit=====================");
					SuperPlatform.getInstance().logout(AppInterface.getActivity(),
							new SuperLogoutListener() {

								// 通知渠道弹出退出提示框
								@Override
								public void onGamePopExitDialog() {
									Log.e("==================exit", "exit=====================1111111111");
									// The reply is only queued on the GL thread, while exit and
									// finish run right after on this thread.
									app._activity.runOnGLThread(new Runnable() {
										public void run() {
											AppInterface.jsonCallback(fun, key, "true");
										}
									});
									SuperPlatform.getInstance().exit(AppInterface.getActivity());
									AppInterface.getActivity().finish();
								}

								// 通知CP直接退出游戏
								@Override
								public void onGameExit() {
									Log.e("==================exit", "exit=====================22222222222222222");
									app._activity.runOnGLThread(new Runnable() {
										public void run() {
											AppInterface.jsonCallback(fun, key, "true");
										}
									});


									SuperPlatform.getInstance().exit(AppInterface.getActivity());
									AppInterface.getActivity().finish();
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return "";
	}

}
