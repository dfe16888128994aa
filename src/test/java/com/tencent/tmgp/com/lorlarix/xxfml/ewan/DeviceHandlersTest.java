/*
 * Checks the device handlers: battery level, IP address, memory, network state, package info,
 * alert dialogs, opening URLs and media recording. Two shadows, enabled only in the test that
 * names them with Config, supply fixed process memory figures and a recorder that fails on demand.
 * Dialog answers come back as a bridge callback keyed by the call's key.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Debug;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;

public class DeviceHandlersTest extends ShellTestBase {

	@Test
	public void batteryLevelFollowsTheBatteryBroadcast() {
		// Level 21 of scale 50 is 21 * 100 / 50 = 42, which the handler answers as the string 42.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
		idle();
		assertEquals("42", call("call_get_battery_level", "", ""));
	}

	@Test
	public void ipAddressIsNotLoopback() throws Exception {
		// The address must parse, must not be loopback, and must belong to a local network
		// interface.
		String ip = call("call_get_ip_address", "", "");
		assertFalse(ip.isEmpty());
		InetAddress address = InetAddress.getByName(ip);
		assertFalse(address.isLoopbackAddress());
		assertNotNull(NetworkInterface.getByInetAddress(address));
	}

	/** Robolectric's activity manager has no process memory: this one reports a process of fixed sizes. */
	@Implements(ActivityManager.class)
	public static class ShadowMemoryActivityManager extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			// Only the three dalvik fields are set; the rest keep their defaults.
			Debug.MemoryInfo info = new Debug.MemoryInfo();
			info.dalvikPss = 100;
			info.dalvikSharedDirty = 20;
			info.dalvikPrivateDirty = 30;
			return new Debug.MemoryInfo[] { info };
		}
	}

	@Test
	@Config(shadows = ShadowMemoryActivityManager.class)
	public void memStatusHasItsThreeSizes() throws Exception {
		// The distinct values 100, 20 and 30 tie each JSON field to its source: pss to dalvikPss,
		// rss to dalvikSharedDirty and uss to dalvikPrivateDirty.
		JSONObject json = new JSONObject(call("call_get_mem_status", "", ""));
		assertEquals(100, json.getInt("pss"));
		assertEquals(20, json.getInt("rss"));
		assertEquals(30, json.getInt("uss"));
	}

	@Test
	public void netStateTellsWifiMobileAndNone() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wifi answers 1, mobile 2 and no active network 0.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("1", call("call_get_net_state", "", ""));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("2", call("call_get_net_state", "", ""));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("0", call("call_get_net_state", "", ""));
	}

	@Test
	public void packageInfoCarriesVersionAndConfig() throws Exception {
		JSONObject json = new JSONObject(call("call_get_package_info", "", ""));
		// Version code 1 and name 1.0, plus a config object carrying agent_id and the report URL.
		assertEquals(1, json.getInt("version"));
		assertEquals("1.0", json.getString("vername"));
		JSONObject config = json.getJSONObject("config");
		assertEquals("ewan", config.getString("agent_id"));
		assertTrue(config.getString("countly_report_url").startsWith("http://localhost"));
	}

	private String answerOf(int button) throws Exception {
		// Clears the log so the single-callback check holds for each of the four calls made in a
		// row.
		ShadowLog.clear();
		call("call_open_alert_dialog", "{\"title\":\"T\",\"message\":\"<b>M</b>\",\"html\":true,"
				+ "\"positive\":\"yes\",\"negative\":\"no\",\"neutral\":\"later\"}", "dlg");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The button constants are negative (-1, -2, -3), so 0 stands for cancelling the dialog
		// instead of pressing a button.
		if (button == 0) {
			dialog.cancel();
		} else {
			dialog.getButton(button).performClick();
		}
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, callbacks().size());
		JSONObject json = new JSONObject(callbacks().get(0));
		assertEquals("dlg", json.getString("key"));
		return json.getString("arg");
	}

	@Test
	public void alertDialogReportsTheChosenButton() throws Exception {
		assertEquals("positive", answerOf(DialogInterface.BUTTON_POSITIVE));
		assertEquals("negative", answerOf(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("neutral", answerOf(DialogInterface.BUTTON_NEUTRAL));
		assertEquals("cancel", answerOf(0));
	}

	@Test
	public void alertDialogNeedsTitleAndMessage() {
		// Reset first so a dialog from earlier cannot satisfy the null check; a missing message or
		// a missing title each means no dialog opens.
		ShadowAlertDialog.reset();
		call("call_open_alert_dialog", "{\"title\":\"T\"}", "");
		call("call_open_alert_dialog", "{\"message\":\"M\"}", "");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void openUrlStartsAViewIntent() {
		call("call_open_url", "http://localhost/news", "");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/news", intent.getDataString());
	}

	@Test
	public void mediaRecordStopGivesTheFile() {
		assertEquals("", call("call_start_media_record", "", ""));
		// Stop answers the recording's path under EXTERNAL_CACHE_DIR and creates the directory; a
		// second stop with nothing recording answers empty.
		assertEquals(AppConfig.EXTERNAL_CACHE_DIR + "record.amr", call("call_stop_media_record", "", ""));
		assertTrue(new File(AppConfig.EXTERNAL_CACHE_DIR).isDirectory());
		assertEquals("", call("call_stop_media_record", "", ""));
	}

	/** A recorder whose next start or stop fails, as without the microphone or before any data; it then stays broken. */
	@Implements(MediaRecorder.class)
	public static class FailingRecorder extends ShadowMediaRecorder {
		/**
		 * Static so the test can arm it before the handler makes a recorder; the failure it
		 * triggers clears it.
		 */
		static String failNext = "";
		/**
		 * Per recorder: after one failure, every later start or stop on that recorder fails as
		 * well.
		 */
		private boolean broken;

		@Implementation
		protected void start() {
			fail("start");
			super.start();
		}

		@Implementation
		protected void stop() {
			fail("stop");
			super.stop();
		}

		private void fail(String step) {
			if (broken || failNext.equals(step)) {
				failNext = "";
				broken = true;
				throw new IllegalStateException(step + " failed");
			}
		}
	}

	@Test
	@Config(shadows = FailingRecorder.class)
	public void aFailedStartOrStopLetsTheNextRecordingRun() {
		// For each step, the first recording fails there. Because a broken recorder keeps failing,
		// a path returned by the last stop shows that the handler did not reuse the broken
		// recorder.
		for (String step : new String[] { "start", "stop" }) {
			FailingRecorder.failNext = step;
			call("call_start_media_record", "", "");
			call("call_stop_media_record", "", "");
			call("call_start_media_record", "", "");
			assertEquals(step, AppConfig.EXTERNAL_CACHE_DIR + "record.amr", call("call_stop_media_record", "", ""));
		}
	}
}
