package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

class HandleStopMediaRecord implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
        String file_url = "";

        // Returns the file path after stopping, or an empty string if nothing was recording.
        if (app._mediaRecorder != null) {
            // stop fails when nothing was recorded yet; the recorder is released either way.
            try {
                app._mediaRecorder.stop();
            } finally {
                app._mediaRecorder.release();
                app._mediaRecorder = null;
            }
            file_url = AppConfig.EXTERNAL_CACHE_DIR + "record.amr";
        }
        return file_url;
    }
}
