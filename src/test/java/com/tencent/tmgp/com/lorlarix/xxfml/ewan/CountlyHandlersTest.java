/*
 * Exercises the Countly handlers: entries written to countly/countly.log under the files dir,
 * rotation by size and file-count limits, and reports sent over HTTP. The same Countly instance
 * serves every test, so the After method resets the size limit, file limit and push delay to
 * 262144, 3 and 1000. collect starts a server whose /report and /upload handlers record each
 * request body, prefixed by its path, in received. awaitReceived polls that list until enough
 * requests have arrived.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class CountlyHandlersTest extends ShellTestBase {

	/** Countly is one instance for the whole run: put back the limits a test set. */
	@After
	public void restoreLimits() {
		call("call_countly_set_size_limit", "262144", "");
		call("call_countly_set_file_limit", "3", "");
		call("call_countly_set_push_delay", "1000", "");
	}

	private File log(String name) {
		return new File(activity.getFilesDir(), "countly/" + name);
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(log(name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void entriesGoToTheLogWhileEnabledAndClearDataDeletesIt() throws Exception {
		call("call_countly_log_info", "i1", "");
		call("call_countly_log_step", "s1", "");
		call("call_countly_log_warn", "w1", "");
		// Entries logged while logging is disabled must be dropped, not buffered and written
		// later.
		call("call_countly_enable_log", "false", "");
		call("call_countly_log_info", "hidden", "");
		call("call_countly_enable_log", "true", "");
		String text = read("countly.log");
		assertTrue(text.contains("INFO i1") && text.contains("STEP s1") && text.contains("WARN w1"));
		assertFalse(text.contains("hidden"));
		call("call_countly_clear_data", "", "");
		assertFalse(log("countly.log").exists());
	}

	@Test
	public void sizeAndFileLimitsRotateTheLog() throws Exception {
		// Starts from an empty log. With a 60-byte limit and 2 files, each entry rotates out the
		// one before: countly.log ends with third, countly.log.1 with second, first is gone, and
		// countly.log.2 never appears.
		call("call_countly_clear_data", "", "");
		call("call_countly_set_size_limit", "60", "");
		call("call_countly_set_file_limit", "2", "");
		call("call_countly_log_info", "first", "");
		call("call_countly_log_info", "second", "");
		call("call_countly_log_info", "third", "");
		assertTrue(read("countly.log").contains("third"));
		assertTrue(read("countly.log.1").contains("second"));
		assertFalse(log("countly.log.2").exists());
	}

	/**
	 * Filled from the server's threads under its own lock.
	 */
	private final List<String> received = new ArrayList<String>();

	private String collect() throws Exception {
		String base = startServer();
		for (final String path : new String[] { "/report", "/upload" }) {
			server.createContext(path, exchange -> {
				synchronized (received) {
					received.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				}
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			});
		}
		// Points both endpoints at the local server; push delay 0 lets reports go out without
		// waiting.
		call("call_countly_set_report_url", base + "/report", "");
		call("call_countly_set_upload_url", base + "/upload", "");
		call("call_countly_set_push_delay", "0", "");
		return base;
	}

	private void awaitReceived(final int count) throws Exception {
		await(() -> {
			synchronized (received) {
				return received.size() >= count;
			}
		});
	}

	@Test
	public void scriptErrorReportsWithTheLog() throws Exception {
		collect();
		call("call_countly_log_info", "before the error", "");
		call("call_countly_script_error", "trace", "title");
		awaitReceived(2);
		// The two requests can arrive in either order, so each is picked out by its path prefix.
		String report = received.get(0).startsWith("/report") ? received.get(0) : received.get(1);
		String upload = received.get(0).startsWith("/upload") ? received.get(0) : received.get(1);
		JSONObject json = new JSONObject(report.substring("/report ".length()));
		assertEquals("script_error", json.getString("type"));
		assertEquals("title", json.getString("key"));
		assertEquals("trace", json.getString("message"));
		assertTrue(upload.contains("INFO before the error"));
	}

	@Test
	public void nativeCrashReportsAfterThePushDelay() throws Exception {
		collect();
		call("call_countly_clear_data", "", "");
		call("call_countly_set_push_delay", "300", "");
		long start = System.nanoTime();
		// 300_000_000 ns is 300 ms, measured from before the call, so a report that arrives
		// earlier than the push delay fails the check.
		call("call_countly_native_crash", "dump", "signal");
		awaitReceived(1);
		assertTrue(System.nanoTime() - start >= 300_000_000L);
		JSONObject json = new JSONObject(received.get(0).substring("/report ".length()));
		assertEquals("native_crash", json.getString("type"));
		assertEquals("signal", json.getString("key"));
		assertEquals("dump", json.getString("message"));
	}
}
