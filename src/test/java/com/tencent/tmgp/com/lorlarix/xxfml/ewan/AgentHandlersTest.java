/*
 * Checks the game's agent handlers reached through call: logout, pay, exit, player info, local
 * notifications and the clipboard. call takes the handler name, its argument and a key, and the
 * exit test shows the key echoed in the answer. Effects are observed through Robolectric: tagged
 * log lines, the bridge callbacks, the activity's finishing state, the notification manager's
 * shadow and the clipboard.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class AgentHandlersTest extends ShellTestBase {

	@Test
	public void logoutOnlyLogs() {
		// Logout answers an empty string and sends nothing back to the script.
		assertEquals("", call("call_agent_logout", "", "k"));
		assertTrue(logged("hj5", "HandleAgentLogout"));
		assertTrue(callbacks().isEmpty());
	}

	@Test
	public void payHandsTheOrderToTheSdkWhichAnswersUnpaid() throws Exception {
		call("call_agent_pay", "{\"price\":\"6\",\"serverid\":\"s1\",\"name\":\"gems\",\"oid\":\"order-9\"}", "");
		// Price 6 reaches the SDK as productNumber=60, with the oid as customInfo.
		assertTrue(logged("SuperPlatform", "price=6, serverId=s1, productNumber=60, productName=gems, customInfo=order-9"));
		assertTrue(logged("hj5", "onPayFaild"));
		// The second order, with price 6.5, is sent from another thread; join and idle make sure
		// both that thread and anything it posted have run before the check.
		ShadowLog.clear();
		// from the game's thread, as the script calls it
		Thread game = new Thread(() -> AppInterface.callNative("call_agent_pay",
				"{\"price\":\"6.5\",\"serverid\":\"s1\",\"name\":\"gems\",\"oid\":\"order-10\"}", ""));
		game.start();
		game.join();
		idle();
		assertFalse(logged("hj5", "onPayFaild"));
	}

	@Test
	public void exitAnswersTrueAndFinishes() throws Exception {
		call("call_agent_exit", "", "k1");
		// The exit answer is the first callback, parsed directly as JSON with fun, key and arg.
		JSONObject answer = new JSONObject(callbacks().get(0));
		assertEquals("call_agent_exit", answer.getString("fun"));
		assertEquals("k1", answer.getString("key"));
		assertEquals("true", answer.getString("arg"));
		assertTrue(activity.isFinishing());
		assertTrue(logged("SuperPlatform", "exit"));
	}

	private String userInfo(String action) {
		return "{\"action\":\"" + action + "\",\"serverId\":\"1\",\"serverName\":\"one\",\"role_id\":\"r\","
				+ "\"role_name\":\"n\",\"role_level\":\"7\"}";
	}

	@Test
	public void sendUserInfoMapsTheAction() {
		call("call_send_user_info", userInfo("1"), "");
		call("call_send_user_info", userInfo("2"), "");
		call("call_send_user_info", userInfo("5"), "");
		// The three actions must log the three CollectInfo types 2, 1 and 0; the full line also
		// checks that server and role fields are carried over, but which action gives which type
		// is not pinned.
		assertTrue(logged("SuperPlatform", "CollectInfo{type=2, serverId=1, serverName=one, roleId=r, roleName=n, roleLevel=7"));
		assertTrue(logged("SuperPlatform", "CollectInfo{type=1,"));
		assertTrue(logged("SuperPlatform", "CollectInfo{type=0,"));
	}

	private NotificationManager notifications() {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static String notification(String id, String delay) {
		return "{\"id\":\"" + id + "\",\"title\":\"t\",\"content\":\"c\",\"delay\":\"" + delay + "\"}";
	}

	@Test
	public void localNotificationShowsOnceItsDelayHasPassed() {
		// 2592000 s is thirty days; nothing shows until the looper advances one second past that.
		call("call_agent_create_local_notification", notification("32", "2592000"), "");
		assertEquals(0, shadowOf(notifications()).size());
		ShadowLooper.idleMainLooper(2592001, TimeUnit.SECONDS);
		assertEquals("t", shadowOf(shadowOf(notifications()).getNotification(32)).getContentTitle());
	}

	@Test
	public void clearAllDropsPendingAndShownNotifications() {
		// Id 1 with delay 0 shows at once, while id 2 is pending for 60 s; clearing all removes
		// the shown one and drops the pending one, so none is left even after 61 s.
		call("call_agent_create_local_notification", notification("1", "0"), "");
		call("call_agent_create_local_notification", notification("2", "60"), "");
		assertEquals(1, shadowOf(notifications()).size());
		call("call_agent_clear_all_notification", "", "");
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void notificationsNeedJPushAndNumbers() {
		// Nothing is created with is_open_jpush off, nor for a non-numeric id or delay.
		activity.is_open_jpush = false;
		call("call_agent_create_local_notification", notification("3", "0"), "");
		activity.is_open_jpush = true;
		call("call_agent_create_local_notification", notification("x", "0"), "");
		call("call_agent_create_local_notification", notification("4", "soon"), "");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0, shadowOf(notifications()).size());

		// With jpush off, the clear call does nothing, so the notification shown just before it
		// stays.
		call("call_agent_create_local_notification", notification("5", "0"), "");
		activity.is_open_jpush = false;
		call("call_agent_clear_all_notification", "", "");
		assertEquals(1, shadowOf(notifications()).size());
	}

	@Test
	public void copyToClipboard() {
		call("call_copy_to_clipboard", "invite-code", "");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is the first item of the primary clip.
		assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
