/*
 * Drives the shell's avatar, web view, file-picker and package-update handlers through call and
 * checks what they start, write and report back. Each test issues a call, then plays whatever the
 * shell started: answer removes the next activity started for a result and returns it RESULT_OK,
 * so answers must follow the order in which the shell starts activities. Reports to the script are
 * read from callbacks() as JSON, and files are looked for under AppConfig.EXTERNAL_CACHE_DIR.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MediaHandlersTest extends ShellTestBase {

	/**
	 * Registers an activity that resolves the crop action for image data, so the shell finds a
	 * cropper; the test without one skips this to take the no-crop branch.
	 */
	private void installCropActivity() {
		Intent crop = new Intent("com.android.camera.action.CROP");
		crop.setType("image/*");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.gallery", "Crop"));
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.gallery", "Crop"),
				new android.content.IntentFilter("com.android.camera.action.CROP") {
					{
						// addDataType throws a checked exception, which an initializer block
						// cannot declare, so it is rethrown unchecked.
						try {
							addDataType("image/*");
						} catch (MalformedMimeTypeException e) {
							throw new RuntimeException(e);
						}
					}
				});
	}

	/** Answers the activity that the shell started last, as that activity would. */
	private Intent answer(Intent data) {
		// getNextStartedActivityForResult also removes the entry, so the next answer sees the
		// activity started after this one; idle runs whatever the result posted to the main
		// looper.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
		idle();
		return started.intent;
	}

	/**
	 * Given a 512-pixel bitmap in the gallery test, the big file still comes out 256 wide, so the
	 * shell writes fixed widths of 64 and 256 rather than keeping the input size.
	 */
	private void cropTo(Bitmap bitmap) throws Exception {
		Intent crop = answer(new Intent().putExtra("data", bitmap));
		assertEquals("Crop", crop.getComponent().getClassName());
		assertEquals(256, crop.getIntExtra("outputX", 0));
		JSONObject json = new JSONObject(callbacks().get(0));
		assertEquals(AppConfig.EXTERNAL_CACHE_DIR, json.getString("arg"));
		assertEquals("avatar", json.getString("key"));
		assertEquals(64, BitmapFactory.decodeFile(AppConfig.EXTERNAL_CACHE_DIR + "avatar_small.jpg").getWidth());
		assertEquals(256, BitmapFactory.decodeFile(AppConfig.EXTERNAL_CACHE_DIR + "avatar_big.jpg").getWidth());
	}

	@Test
	public void avatarFromTheCamera() throws Exception {
		installCropActivity();
		call("call_create_avatar", "{\"open_camera\":true}", "avatar");
		// peek leaves the camera request queued, so answer(null) below still finds it.
		Intent camera = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera answers with no data, so the shot exists only as the file at EXTRA_OUTPUT; it
		// has to be written before answer(null) for the shell to go on to the crop.
		Files.write(new File(shot.getPath()).toPath(), new byte[] { 1 });
		answer(null);
		cropTo(Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888));
		// An empty camera folder after the crop shows that the shell deletes the shot once it is
		// cropped.
		assertEquals(0, new File(AppConfig.EXTERNAL_CACHE_DIR + "camera/").list().length);
	}

	@Test
	public void avatarFromTheGallery() throws Exception {
		installCropActivity();
		call("call_create_avatar", "{\"open_camera\":false}", "avatar");
		assertEquals(Intent.ACTION_PICK, answer(new Intent().setData(Uri.parse("content://media/external/images/media/1"))).getAction());
		ShadowActivity.IntentForResult crop = shadowOf(activity).peekNextStartedActivityForResult();
		assertEquals("content://media/external/images/media/1", crop.intent.getDataString());
		cropTo(Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void avatarWithoutACropActivityGivesNoCallback() {
		call("call_create_avatar", "{\"open_camera\":false}", "avatar");
		answer(new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// With no cropper, no further activity is started for a result and the script hears
		// nothing.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(callbacks().isEmpty());
	}

	private GameWebView webView() {
		FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
		return find(frame, GameWebView.class);
	}

	/**
	 * Depth-first, in child order: the first view of type in group or any nested group, or null
	 * when there is none.
	 */
	private static <T> T find(ViewGroup group, Class<T> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) {
				return find((ViewGroup) child, type);
			}
		}
		return null;
	}

	private GameWebView open(String json) {
		assertEquals("true", call("call_open_webview", json, ""));
		return webView();
	}

	@Test
	public void webViewOpensSizedAndClosesByCall() throws Exception {
		GameWebView view = open("{\"url\":\"http://localhost/a\",\"screen_width\":1536,\"screen_height\":768}");
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// The script's screen_width maps 150 of its units to pixels: on a 768-pixel display
		// 768/1536*150 is 75, so the view is 693 wide.
		assertEquals(width - (int) ((float) width / 1536 * 150), view.getLayoutParams().width);
		assertEquals("http://localhost/a", shadowOf(view).getLastLoadedUrl());
		// Without is_need_back_btn no close button is added.
		assertNull(find((ViewGroup) view.getParent(), Button.class));
		// Opening again reuses the same view and only loads the new URL.
		assertTrue(view == open("{\"url\":\"http://localhost/b\"}"));
		assertEquals("http://localhost/b", shadowOf(view).getLastLoadedUrl());

		assertEquals("true", call("call_close_webview", "", ""));
		assertNull(webView());
		assertEquals("call_close_webview", new JSONObject(callbacks().get(0)).getString("fun"));
	}

	@Test
	public void webViewClosesByItsButtonAndByKeys() {
		open("{\"url\":\"http://localhost/a\",\"is_need_back_btn\":1}");
		FrameLayout frame = (FrameLayout) webView().getParent();
		Button close = find(frame, Button.class);
		assertEquals("返回", close.getText().toString());
		close.performClick();
		assertNull(webView());
		assertNull(find(frame, Button.class));

		GameWebView view = open("{\"url\":\"http://localhost/a\"}");
		shadowOf(view).pushEntryToHistory("http://localhost/a");
		shadowOf(view).pushEntryToHistory("http://localhost/b");
		// With history behind it, back goes back one page and keeps the view open; the menu key
		// then closes it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertTrue(view == webView());
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertNull(webView());
	}

	@Test
	public void fileChooserResultReachesThePage() {
		GameWebView view = open("{\"url\":\"http://localhost/a\"}");
		final Uri[][] got = new Uri[1][];
		ValueCallback<Uri[]> page = value -> got[0] = value;
		// The chooser is invoked directly with null params, which GameWebChromeClient does not
		// read; answer's pick goes through GameActivity to getmUploadMessage and reaches the page
		// as a one-element array.
		shadowOf(view).getWebChromeClient().onShowFileChooser(view, page, null);
		answer(new Intent().setData(Uri.parse("content://files/7")));
		assertArrayEquals(new Uri[] { Uri.parse("content://files/7") }, got[0]);

		// A non-null value first, so the null below proves a cancel writes null rather than
		// leaving got untouched.
		got[0] = new Uri[0];
		shadowOf(view).getWebChromeClient().onShowFileChooser(view, page, null);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(got[0]);
	}

	@Test
	public void updatePackageDownloadsAndOpensTheInstaller() throws Exception {
		String base = startServer();
		final byte[] apk = "PK-package".getBytes();
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		call("call_update_package", base + "/game.apk", "");
		// The started service is not run on its own, so it is built and started by hand, with
		// start id 1.
		Intent start = shadowOf(activity.getApplication()).getNextStartedService();
		Robolectric.buildService(ServicePackageUpdate.class, start).create().startCommand(0, 1);
		// Waits for the download on the service's own thread to finish and the installer to start.
		await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(AppConfig.EXTERNAL_CACHE_DIR + "update.apk", install.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}
}
