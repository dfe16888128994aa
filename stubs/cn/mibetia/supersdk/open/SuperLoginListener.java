// Stand-in for the channel super SDK's login listener (a sign-in service, not rebuilt here).
package cn.mibetia.supersdk.open;

public interface SuperLoginListener {

	void onLoginSuccess(SuperLogin superLogin);

	void onLoginFail(String s);

	void onLoginCancel();

	void onNoticeGameToSwitchAccount();

	void onSwitchAccountSuccess(SuperLogin superLogin);
}
