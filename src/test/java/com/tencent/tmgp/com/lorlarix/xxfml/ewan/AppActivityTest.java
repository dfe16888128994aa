/*
 * Checks the game activity's start-up and shutdown log lines and the call_test handler. It also
 * checks how a config.txt in the external files dir changes Countly on the next launch, by
 * overriding the report URL, switching reporting off, or being ignored when it is not JSON.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import yl.util.countly.Countly;

public class AppActivityTest extends ShellTestBase {

	private File countlyLog() {
		// The Countly log lives under the files dir, so it is absent until something has been
		// logged.
		return new File(activity.getFilesDir(), "countly/countly.log");
	}

	/** The README's start command runs this test and prints what the shell did. */
	@Test
	public void start() throws Exception {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
		assertTrue(logged("JPushInterface", "init"));
		assertTrue(logged("app-interface", "onStart"));
		assertTrue(logged("app-interface", "onResume"));
		String log = new String(Files.readAllBytes(countlyLog().toPath()), StandardCharsets.UTF_8);
		assertTrue(log.contains("STEP onCreate"));
		assertTrue(log.contains("STEP onResume"));
		// Ending the lifecycle here produces the onDestroy and onPause lines checked next.
		controller.pause().stop().destroy();
		assertTrue(logged("app-interface", "onDestroy"));
		assertTrue(logged("JPushInterface", "onPause"));
	}

	@Test
	public void callTestAnswersWhetherAHandlerIsRegistered() {
		// call_test takes a handler name and answers the string true or false.
		assertEquals("true", call("call_test", "call_agent_login", ""));
		assertEquals("true", call("call_test", "call_send_user_info", ""));
		assertEquals("false", call("call_test", "call_nothing", ""));
	}

	private void relaunchWithConfig(String line) throws Exception {
		// Destroys the running activity and clears Countly's data first, so the relaunch starts
		// without the old log and reads config.txt fresh.
		controller.pause().stop().destroy();
		Countly.sharedInstance().clearData();
		File config = new File(activity.getExternalFilesDir(null), "config.txt");
		// The config goes on the first line; a second line follows it.
		Files.write(config.toPath(), (line + "\nignored").getBytes(StandardCharsets.UTF_8));
		launch();
	}

	@Test
	public void configTxtOverridesTheManifestReportUrl() throws Exception {
		String base = startServer();
		final StringBuilder got = new StringBuilder();
		// The handler runs on the server's thread, so got is guarded by its own lock both here and
		// in the await.
		server.createContext("/report", exchange -> {
			synchronized (got) {
				got.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		// The report URL comes only from config.txt; push delay 0 keeps the script error from
		// being held back.
		relaunchWithConfig("{\"countly_report_url\":\"" + base + "/report\",\"countly_upload_url\":\"\"}");
		call("call_countly_set_push_delay", "0", "");
		call("call_countly_script_error", "stack", "error");
		await(() -> {
			synchronized (got) {
				return got.length() > 0;
			}
		});
		assertTrue(got.toString().contains("\"channel\":\"ewan\""));
	}

	@Test
	public void configTxtSwitchTurnsCountlyOff() throws Exception {
		// countly_report false under switch_list stops logging from writing countly.log.
		relaunchWithConfig("{\"switch_list\":{\"countly_report\":false}}");
		call("call_countly_log_info", "hidden", "");
		assertFalse(countlyLog().exists());
	}

	@Test
	public void badConfigTxtLeavesCountlyOn() throws Exception {
		// Unparsable config is disregarded, so logging still writes to countly.log.
		relaunchWithConfig("not json");
		call("call_countly_log_info", "shown", "");
		assertTrue(new String(Files.readAllBytes(countlyLog().toPath()), StandardCharsets.UTF_8).contains("INFO shown"));
	}
}
