/*
 * Puts arg on the system clipboard as plain text; the copy is posted to the UI thread, so handle
 * returns an empty string before the copy happens.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

class HandleCopyToClipboard implements IHandler {
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
        app._activity.runOnUiThread(new Runnable(){
            public void run() {
                ClipboardManager clipboardMgr = (ClipboardManager) app._activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // A missing clipboard service skips the copy silently.
                if (clipboardMgr != null) {
                    ClipData cd = ClipData.newPlainText("label", arg);
                    clipboardMgr.setPrimaryClip(cd);
                }
            }
        });
        return "";
    }
}
