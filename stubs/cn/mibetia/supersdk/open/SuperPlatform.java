// Stand-in for the channel's super SDK (a sign-in and billing service, not rebuilt here).
// Login opens the CW platform and hands its login on; a login for another account than the one
// before is an account switch. Billing answers unpaid: every pay fails. Logout tells the game to
// exit; exit and collectData only log what they got.
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.util.Log;

import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwLoginListener;
import com.cw.platform.open.CwPlatform;

public class SuperPlatform {

	private static final String TAG = "SuperPlatform";
	private static final SuperPlatform instance = new SuperPlatform();

	public static SuperPlatform getInstance() {
		return instance;
	}

	private String lastOpenId = null;

	public void login(Activity activity, final SuperLoginListener listener) {
		Log.i(TAG, "login");
		CwPlatform.getInstance().init(activity);
		CwPlatform.getInstance().login(activity, new CwLoginListener() {
			@Override
			public void callback(CwLogin login) {
				SuperLogin superLogin = new SuperLogin(login.getOpenId(), login.getToken(), login.getUsername());
				boolean switched = lastOpenId != null && !lastOpenId.equals(login.getOpenId());
				lastOpenId = login.getOpenId();
				if (switched) {
					listener.onSwitchAccountSuccess(superLogin);
				} else {
					listener.onLoginSuccess(superLogin);
				}
			}
		});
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
