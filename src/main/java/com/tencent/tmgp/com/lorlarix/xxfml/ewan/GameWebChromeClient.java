package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Opens a picker when a page asks for a file. The pick comes back to GameActivity under
 * FILECHOOSER_RESULTCODE, which hands it to getmUploadMessage().
 */
class GameWebChromeClient extends WebChromeClient
{
	public static final int FILECHOOSER_RESULTCODE = 1;

	private ValueCallback<Uri> mUploadMessage = null;

	public ValueCallback<Uri> getmUploadMessage()
	{
		return mUploadMessage;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams)
	{
		// The page takes one answer per request: null for a cancelled pick.
		mUploadMessage = new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				mUploadMessage = null;
				filePathCallback.onReceiveValue(null == value ? null : new Uri[] { value });
			}
		};
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		AppInterface.getActivity().startActivityForResult(Intent.createChooser(intent, null), FILECHOOSER_RESULTCODE);
		return true;
	}
}
