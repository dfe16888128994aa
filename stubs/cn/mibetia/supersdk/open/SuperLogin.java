// Stand-in for the channel super SDK's login result (a sign-in service, not rebuilt here).
package cn.mibetia.supersdk.open;

public class SuperLogin {

	private final String openid;
	private final String token;
	private final String username;

	public SuperLogin(String openid, String token, String username) {
		this.openid = openid;
		this.token = token;
		this.username = username;
	}

	public String getOpenid() {
		return openid;
	}

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}
}
