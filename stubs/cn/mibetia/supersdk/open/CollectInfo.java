// Stand-in for the channel super SDK's role data (a sign-in service, not rebuilt here).
package cn.mibetia.supersdk.open;

public class CollectInfo {

	private final int type;
	private final String serverId;
	private final String serverName;
	private final String roleId;
	private final String roleName;
	private final int roleLevel;
	private final String extra;

	public CollectInfo(int type, String serverId, String serverName, String roleId, String roleName,
			int roleLevel, String extra) {
		this.type = type;
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.extra = extra;
	}

	@Override
	public String toString() {
		return "CollectInfo{type=" + type + ", serverId=" + serverId + ", serverName=" + serverName
				+ ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
				+ ", extra=" + extra + "}";
	}
}
