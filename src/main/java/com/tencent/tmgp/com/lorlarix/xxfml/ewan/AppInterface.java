/*
 * Routes the script's native calls to handlers looked up by name. The constructor records itself
 * as the static instance, starts tracking the battery level and fills the name-to-handler map.
 * callNative and the lifecycle and result statics all reach handlers and state through that
 * instance. Answers go back either as callNative's return string or later through jsonCallback.
 * onDestroy tears down the instance, and from then on callNative returns "" and getActivity
 * returns null.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Process;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.SendUserInfo;
import org.json.JSONObject;

/**
 * The bridge between the Lua script and the handlers. The script calls callNative with the name
 * of a handler; asynchronous answers come back through jsonCallback.
 */
public class AppInterface {

	/** The script's global function that receives every callback. */
	public static final String LUA_CALLBACK = "onJavaCallback";

	/**
	 * The values getNetState returns.
	 */
	public static final int NET_STATE_NONE = 0;
	public static final int NET_STATE_WIFI = 1;
	public static final int NET_STATE_MOBILE = 2;

	/**
	 * Set by the latest constructor, read by every static entry point, cleared by onDestroy.
	 */
	private static AppInterface _instance = null;

	public GameActivity _activity;

	/**
	 * Battery percentage kept by _batteryReceiver; 0 until the first broadcast arrives.
	 */
	public int _batteryLevel = 0;

	public int _myPid;

	public ActivityManager _activityMgr;

	public MediaRecorder _mediaRecorder = null;

	/**
	 * One handler object per name for the life of the bridge, so a handler reached again later (as
	 * onActivityResult does for the avatar handler) is the same instance that took the first call.
	 */
	public Map<String, IHandler> _handleMap = new HashMap<String, IHandler>();

	private final BroadcastReceiver _batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// Converts to a percentage: level 45 on scale 50 gives 90. If the scale extra is
			// missing it defaults to 100, so the level passes through unchanged. If the scale is 0
			// or less, the raw level is used.
			_batteryLevel = scale > 0 ? level * 100 / scale : level;
		}
	};

	public AppInterface(GameActivity activity) {
		_instance = this;
		_activity = activity;
		_myPid = Process.myPid();
		_activityMgr = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Battery-changed broadcasts are sticky, so registering here delivers the current level
		// right away. This receiver must be unregistered in onDestroy.
		activity.registerReceiver(_batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// Keys are the exact fun strings the script sends; putting a second handler under the same
		// key would replace the first.
		_handleMap.put("call_agent_clear_all_notification", new HandleAgentClearAllNotification());
		_handleMap.put("call_agent_create_local_notification", new HandleAgentCreateLocalNotification());
		_handleMap.put("call_agent_exit", new HandleAgentExit());
		_handleMap.put("call_agent_login", new HandleAgentLogin());
		_handleMap.put("call_agent_logout", new HandleAgentLogout());
		_handleMap.put("call_agent_pay", new HandleAgentPay());
		_handleMap.put("call_close_webview", new HandleCloseWebView());
		_handleMap.put("call_copy_to_clipboard", new HandleCopyToClipboard());
		_handleMap.put("call_countly_clear_data", new HandleCountlyClearData());
		_handleMap.put("call_countly_enable_log", new HandleCountlyEnableLog());
		_handleMap.put("call_countly_log_info", new HandleCountlyLogInfo());
		_handleMap.put("call_countly_log_step", new HandleCountlyLogStep());
		_handleMap.put("call_countly_log_warn", new HandleCountlyLogWarn());
		_handleMap.put("call_countly_native_crash", new HandleCountlyNativeCrash());
		_handleMap.put("call_countly_script_error", new HandleCountlyScriptError());
		_handleMap.put("call_countly_set_file_limit", new HandleCountlySetFileLimit());
		_handleMap.put("call_countly_set_push_delay", new HandleCountlySetPushDelay());
		_handleMap.put("call_countly_set_report_url", new HandleCountlySetReportUrl());
		_handleMap.put("call_countly_set_size_limit", new HandleCountlySetSizeLimit());
		_handleMap.put("call_countly_set_upload_url", new HandleCountlySetUploadUrl());
		_handleMap.put("call_create_avatar", new HandleCreateAvatar());
		_handleMap.put("call_get_battery_level", new HandleGetBatteryLevel());
		_handleMap.put("call_get_ip_address", new HandleGetIpAddress());
		_handleMap.put("call_get_mem_status", new HandleGetMemStatus());
		_handleMap.put("call_get_net_state", new HandleGetNetState());
		_handleMap.put("call_get_package_info", new HandleGetPackageInfo());
		_handleMap.put("call_open_alert_dialog", new HandleOpenAlertDialog());
		_handleMap.put("call_open_url", new HandleOpenUrl());
		_handleMap.put("call_open_webview", new HandleOpenWebView());
		_handleMap.put("call_send_user_info", new SendUserInfo());
		_handleMap.put("call_start_media_record", new HandleStartMediaRecord());
		_handleMap.put("call_stop_media_record", new HandleStopMediaRecord());
		_handleMap.put("call_test", new HandleTest());
		_handleMap.put("call_update_package", new HandleUpdatePackage());
	}

	/**
	 * The script's entry: runs the handler registered under fun and returns its answer, or "" when
	 * there is none or it fails.
	 */
	public static String callNative(String fun, String arg, String key) {
		// Treats a bridge that was never created, or has been destroyed, the same as an unknown
		// name.
		IHandler handler = null == _instance ? null : _instance._handleMap.get(fun);
		if (null == handler) {
			Log.e("app-interface", "no handler for " + fun);
			return "";
		}
		// Any exception from a handler is logged and turned into "", so it never propagates back
		// through the script's call.
		try {
			return handler.handle(_instance, fun, arg, key);
		} catch (Exception e) {
			Log.e("app-interface", fun + " failed", e);
			return "";
		}
	}

	public static GameActivity getActivity() {
		return null == _instance ? null : _instance._activity;
	}

	/**
	 * Hands the script {"fun":fun,"key":key,"arg":arg} as one JSON string.
	 */
	public static void jsonCallback(String fun, String key, String arg) {
		try {
			// JSONObject escapes the three values, so an arg holding quotes or its own JSON text
			// reaches the script as one intact string field.
			JSONObject json = new JSONObject();
			json.put("fun", fun);
			json.put("key", key);
			json.put("arg", arg);
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_CALLBACK, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getNetState() {
		ConnectivityManager connMgr = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null == connMgr ? null : connMgr.getActiveNetworkInfo();
		if (null == info || !info.isConnected()) {
			return NET_STATE_NONE;
		}
		// A connected wifi network gives 1. Any other connected type gives 2. No manager, no
		// active network or a disconnected one gives 0.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_STATE_WIFI : NET_STATE_MOBILE;
	}

	/**
	 * Tells the script that the web view was closed.
	 */
	public void onCloseWebview(String arg) {
		// The key is empty because this callback answers no particular script request.
		jsonCallback("call_close_webview", "", arg);
	}

	public static void onStart() {
		Log.i("app-interface", "onStart");
	}

	public static void onPause() {
		Log.i("app-interface", "onPause");
	}

	public static void onResume() {
		Log.i("app-interface", "onResume");
	}

	public static void onRestart() {
		Log.i("app-interface", "onRestart");
	}

	public static void onStop() {
		Log.i("app-interface", "onStop");
	}

	public static void onDestroy() {
		Log.i("app-interface", "onDestroy");
		if (null == _instance) {
			return;
		}
		// The recorder is released before the reference is dropped. A second onDestroy returns
		// early at the null check above.
		if (null != _instance._mediaRecorder) {
			_instance._mediaRecorder.release();
			_instance._mediaRecorder = null;
		}
		// Unregisters the receiver that the constructor registered on this same activity.
		_instance._activity.unregisterReceiver(_instance._batteryReceiver);
		_instance = null;
	}

	/**
	 * Hands the camera (182) and gallery (181) results to HandleCreateAvatar.onTakePhoto, and the
	 * crop result (183) to onCropAvatar. A cancelled step ends the avatar request.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only RESULT_OK results are routed, and only while the bridge exists.
		if (null == _instance || resultCode != Activity.RESULT_OK) {
			return;
		}
		HandleCreateAvatar avatar = (HandleCreateAvatar) _instance._handleMap.get("call_create_avatar");
		try {
			// Gallery (181) and camera (182) results go to onTakePhoto, the crop result (183) to
			// onCropAvatar; any other code is ignored.
			if (requestCode == 181 || requestCode == 182) {
				avatar.onTakePhoto(_instance, intent);
			} else if (requestCode == 183) {
				avatar.onCropAvatar(_instance, intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
