// Stand-in for the channel super SDK's payment listener (a billing service, not rebuilt here).
package cn.mibetia.supersdk.open;

public interface SuperPayListener {

	void onComplete();

	void onCancel();

	void onFail(String s);
}
