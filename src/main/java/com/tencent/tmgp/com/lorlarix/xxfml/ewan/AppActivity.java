package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.os.Bundle;

/**
 * The launcher activity. It creates the bridge to the script and keeps the account that an
 * account switch hands over until the game's next login call reads it.
 */
public class AppActivity extends GameActivity {

	/**
	 * Set by an account switch; HandleAgentLogin then answers with openid and token and clears it.
	 */
	public static boolean switch_tf = false;

	public static String openid = "";

	public static String token = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appInterface = new AppInterface(this);
	}
}
