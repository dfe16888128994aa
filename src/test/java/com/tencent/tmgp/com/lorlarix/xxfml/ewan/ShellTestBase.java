package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches AppActivity and calls into AppInterface as the script does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {

	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;
	protected HttpServer server;

	@Before
	public void launch() {
		ShadowLog.clear();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	protected String call(String fun, String arg, String key) {
		String answer = AppInterface.callNative(fun, arg, key);
		idle();
		return answer;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What reached the Lua bridge, one JSON string a call. */
	protected static List<String> callbacks() {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			out.add(item.msg.substring(AppInterface.LUA_CALLBACK.length() + 1, item.msg.length() - 1));
		}
		return out;
	}

	protected static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Waits up to five seconds for a worker thread, idling the main looper meanwhile. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.nanoTime() + 5_000_000_000L;
		while (!condition.call()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			idle();
		}
	}

	protected String startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
