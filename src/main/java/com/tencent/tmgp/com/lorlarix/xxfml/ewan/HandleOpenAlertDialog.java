/*
 * Shows an alert dialog described by a JSON argument and reports how it closed through a JSON
 * callback on the GL thread. handle saves app, fun and key in fields and posts openDialog to the
 * UI thread; each button listener and the cancel listener call onCloseDialog with positive,
 * negative, neutral or cancel. handle returns an empty string at once, before the dialog exists; a
 * JSON error is only printed, so no callback follows it.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import org.json.JSONException;
import org.json.JSONObject;

class HandleOpenAlertDialog implements IHandler {
	/**
	 * These fields are shared by every dialog from this instance, so a second handle call before
	 * the first dialog closes makes both report with the latest fun and key.
	 */
	public AppInterface _app;
	public String _fun;
	public String _key;
	
	private void onCloseDialog(String action) {
		// The fields are read when the dialog closes, not when it opened; the finals let the
		// Runnable capture them.
		final String fun = _fun;
		final String key = _key;
		final String arg = action;
		
		
        _app._activity.runOnGLThread(new Runnable() {
            public void run() {
                AppInterface.jsonCallback(fun, key, arg);
            }
        });
	}
	
	private void openDialog(final Context context, final String arg) throws JSONException {
		// title and message are required; getString throws on either missing key, and handle's
		// Runnable catches that.
		JSONObject jsonArg = new JSONObject(arg);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		// title
		String title = jsonArg.getString("title");
		builder.setTitle(title);
		
		// message
		final String message = jsonArg.getString("message");

		// html
		if (jsonArg.has("html") && jsonArg.getBoolean("html")) {
			// When html is true the message is rendered from HTML markup, otherwise shown as plain
			// text; an html value that is not boolean-like throws.
			builder.setMessage(Html.fromHtml(message));
		}
		else {
			builder.setMessage(message);
		}
		
		// icon
		if (jsonArg.has("icon")) {
			// icon is used directly as a drawable resource id.
			int iconId = jsonArg.getInt("icon");
			builder.setIcon(iconId);
		}
		
		// cancelable
		if (jsonArg.has("cancelable")) {
			boolean cancelable = jsonArg.getBoolean("cancelable");
			// Without cancelable the builder keeps its default, which allows cancelling with the
			// back button.
			builder.setCancelable(cancelable);
		}
		
		// positive
		if (jsonArg.has("positive")) {
			String btnName = jsonArg.getString("positive");
			
			// Each button is added only when its label key is present; with no buttons and
			// cancelable false the dialog cannot be closed.
			builder.setPositiveButton(btnName, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					onCloseDialog("positive");
				}
			});
		}
		
		// negative
		if (jsonArg.has("negative")) {
			String btnName = jsonArg.getString("negative");
			
			builder.setNegativeButton(btnName, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					onCloseDialog("negative");
				}
			});
		}
		
		// neutral
		if (jsonArg.has("neutral")) {
			String btnName = jsonArg.getString("neutral");
			
			builder.setNeutralButton(btnName, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					onCloseDialog("neutral");
				}
			});
		}
		
		// Cancel covers the back button and touches outside; button clicks dismiss rather than
		// cancel, so each close reports once.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				onCloseDialog("cancel");
			}
		});
		
		builder.create().show();						
	}
	
	/**
	 * Declares no exception: failures happen later on the UI thread and are printed, never
	 * returned.
	 */
	public String handle(final AppInterface app, String fun, final String arg, String key) {
		_app = app;
		_fun = fun;
		_key = key;
		
		app._activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					openDialog(app._activity, arg);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
    	return "";
    }
}
