// Stand-in for the channel super SDK's role-data kinds (a sign-in service, not rebuilt here).
package cn.mibetia.supersdk.open;

public class SuperCollectRoleData {

	public static final int createRole = 1;
	public static final int loginRole = 2;

	/** The type a CollectInfo carries for a kind of role data. */
	public static int getCollectRoleDataType(int kind) {
		return kind;
	}
}
