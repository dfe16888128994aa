/*
 * Downloads an update package and opens the system installer on it. onStartCommand reads the URL
 * from the "arg" extra and stops at once when it is missing. Otherwise a worker thread saves the
 * file as update.apk in AppConfig.EXTERNAL_CACHE_DIR, then posts back to the main thread. There,
 * the install view is started only if the download finished, and the start is stopped on either
 * outcome.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the package whose URL is the "arg" extra into AppConfig.EXTERNAL_CACHE_DIR, then
 * starts the system's install view on it.
 */
public class ServicePackageUpdate extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = null == intent ? null : intent.getStringExtra("arg");
		if (null == url) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// Lets the worker hand startActivity and stopSelf back to the main thread.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				// A fixed name, so each update overwrites the last. AppConfig.init must have run
				// first to set the folder.
				final File apk = new File(AppConfig.EXTERNAL_CACHE_DIR + "update.apk");
				boolean done = false;
				try {
					download(url, apk);
					done = true;
				} catch (Exception e) {
					Log.e("package-update", "download failed: " + url, e);
				}
				final boolean install = done;
				main.post(new Runnable() {
					public void run() {
						if (install) {
							Intent view = new Intent(Intent.ACTION_VIEW);
							view.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// Required because the activity is started from a service context, not
							// an activity.
							view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(view);
						}
						// Stops only this start request, on both the success and the failure path.
						stopSelf(startId);
					}
				});
			}
		}, "package-update").start();
		return START_NOT_STICKY;
	}

	/**
	 * Any status other than 200 throws before a file is created, so nothing gets installed. The
	 * body is copied in 8192-byte chunks until read returns -1. The streams and then the
	 * connection are closed even when copying fails.
	 */
	private static void download(String url, File target) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
