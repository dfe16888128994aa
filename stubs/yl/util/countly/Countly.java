// Replacement for the game's log and crash reporter (not served anywhere). While enabled, info,
// step and warn entries, and the lifecycle and key calls as steps, go to files/countly/countly.log,
// rotated into countly.log.1, .2 ... when an entry would pass the size limit, and never more files
// than the file limit. A script error or native crash is posted to the report URL on a worker
// thread after the push delay (milliseconds), and the log file is posted to the upload URL with it.
package yl.util.countly;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class Countly {

	private static final String TAG = "Countly";
	private static final Countly instance = new Countly();

	private Context context;
	private String channel = "";
	private int version;
	private String reportUrl = "";
	private String uploadUrl = "";
	private boolean enabled;
	private int sizeLimit = 256 * 1024;
	private int fileLimit = 3;
	private int pushDelay = 1000;

	public static Countly sharedInstance() {
		return instance;
	}

	public synchronized void init(Context context, String channel, int version, String reportUrl, String uploadUrl) {
		this.context = context;
		this.channel = channel;
		this.version = version;
		this.reportUrl = reportUrl;
		this.uploadUrl = uploadUrl;
	}

	public synchronized void setEnable(boolean enabled) {
		this.enabled = enabled;
	}

	public void onCreate() {
		step("onCreate");
	}

	public void onStart() {
		step("onStart");
	}

	public void onResume() {
		step("onResume");
	}

	public void onPause() {
		step("onPause");
	}

	public void onStop() {
		step("onStop");
	}

	public void onDestroy() {
		step("onDestroy");
	}

	public void onKeyDown(int keyCode, KeyEvent event) {
		step("onKeyDown " + keyCode);
	}

	public void info(String message) {
		write("INFO", message);
	}

	public void step(String message) {
		write("STEP", message);
	}

	public void warn(String message) {
		write("WARN", message);
	}

	public void scriptError(String key, String message) {
		report("script_error", key, message);
	}

	public void nativeCrash(String message, String key) {
		report("native_crash", key, message);
	}

	public synchronized void setFileLimit(int fileLimit) {
		this.fileLimit = fileLimit;
	}

	public synchronized void setSizeLimit(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	public synchronized void setPushDelay(int pushDelay) {
		this.pushDelay = pushDelay;
	}

	public synchronized void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public synchronized void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public synchronized void clearData() {
		for (int i = 0; i < Math.max(fileLimit, 1); i++) {
			logFile(i).delete();
		}
	}

	/** The current log file; index i > 0 is the i-th older one. */
	private synchronized File logFile(int i) {
		File dir = new File(context.getFilesDir(), "countly");
		dir.mkdirs();
		return new File(dir, i == 0 ? "countly.log" : "countly.log." + i);
	}

	private synchronized void write(String level, String message) {
		if (!enabled || context == null) {
			return;
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
		byte[] entry = (time + " " + level + " " + message + "\n").getBytes(StandardCharsets.UTF_8);
		File current = logFile(0);
		if (current.length() > 0 && current.length() + entry.length > sizeLimit) {
			logFile(fileLimit - 1).delete();
			for (int i = fileLimit - 2; i >= 0; i--) {
				logFile(i).renameTo(logFile(i + 1));
			}
		}
		if (fileLimit < 1 || entry.length > sizeLimit) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(logFile(0), true)) {
			out.write(entry);
		} catch (Exception e) {
			Log.e(TAG, "write failed", e);
		}
	}

	private synchronized void report(String type, String key, String message) {
		if (!enabled) {
			return;
		}
		final String report;
		try {
			report = new JSONObject().put("type", type).put("channel", channel).put("version", version)
					.put("key", key).put("message", message).toString();
		} catch (Exception e) {
			return;
		}
		final String toReport = reportUrl;
		final String toUpload = uploadUrl;
		final int delay = pushDelay;
		final File log = logFile(0);
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(delay);
					post(toReport, "application/json", report.getBytes(StandardCharsets.UTF_8));
					if (toUpload != null && toUpload.length() > 0 && log.exists()) {
						post(toUpload, "text/plain", Files.readAllBytes(log.toPath()));
					}
				} catch (Exception e) {
					Log.e(TAG, "report failed", e);
				}
			}
		}, "countly-report").start();
	}

	private static void post(String url, String type, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", type + "; charset=utf-8");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body);
		}
		Log.i(TAG, "POST " + url + " -> " + conn.getResponseCode());
		conn.disconnect();
	}
}
