/*
 * Returns a JSON object of memory totals in kilobytes for this app's process, read from one
 * getProcessMemoryInfo call on app._myPid.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.os.Debug;

import org.json.JSONObject;

class HandleGetMemStatus implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
        int[] pids = new int[1];
        pids[0] = app._myPid;

        Debug.MemoryInfo memoryInfo = app._activityMgr.getProcessMemoryInfo(pids)[0];
        JSONObject ret = new JSONObject();
        ret.put("pss", memoryInfo.getTotalPss());
        // rss holds the total shared dirty pages and uss the total private dirty pages.
        ret.put("rss", memoryInfo.getTotalSharedDirty());
        ret.put("uss", memoryInfo.getTotalPrivateDirty());
        return ret.toString();
    }
}
