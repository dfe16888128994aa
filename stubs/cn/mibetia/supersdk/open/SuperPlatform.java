// Stand-in for the channel's super SDK (a sign-in and billing service, not rebuilt here).
// Billing answers unpaid: every pay fails. Logout tells the game to exit; exit and collectData
// only log what they got.
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.util.Log;

public class SuperPlatform {

	private static final String TAG = "SuperPlatform";
	private static final SuperPlatform instance = new SuperPlatform();

	public static SuperPlatform getInstance() {
		return instance;
	}

	public void login(Activity activity, SuperLoginListener listener) {
		Log.i(TAG, "login");
		listener.onLoginFail("no login platform");
	}

	public void logout(Activity activity, SuperLogoutListener listener) {
		Log.i(TAG, "logout");
		listener.onGameExit();
	}

	public void exit(Activity activity) {
		Log.i(TAG, "exit");
	}

	public void pay(Activity activity, PayInfo payInfo, SuperPayListener listener) {
		Log.i(TAG, "pay " + payInfo);
		listener.onFail("unpaid");
	}

	public void collectData(Activity activity, CollectInfo info) {
		Log.i(TAG, "collectData " + info);
	}
}
