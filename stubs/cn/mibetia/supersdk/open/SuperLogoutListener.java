// Stand-in for the channel super SDK's logout listener (a sign-in service, not rebuilt here).
package cn.mibetia.supersdk.open;

public interface SuperLogoutListener {

	void onGamePopExitDialog();

	void onGameExit();
}
