/*
 * Starts recording microphone audio into record.amr in the external cache directory, keeping the
 * recorder in app._mediaRecorder so the stop handler can find it. A call while a recorder already
 * exists does nothing and returns an empty string.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.media.MediaRecorder;

class HandleStartMediaRecord implements IHandler {
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
        if (app._mediaRecorder == null) {
            app._mediaRecorder = new MediaRecorder();
            // MediaRecorder requires this order of source, format, encoder, output file, prepare
            // and start; reordering these calls makes it throw IllegalStateException.
            try {
                app._mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                app._mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                app._mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                app._mediaRecorder.setOutputFile(AppConfig.EXTERNAL_CACHE_DIR + "record.amr");

                app._mediaRecorder.prepare();
                app._mediaRecorder.start();
            } catch (Exception e) {
                // A recorder that failed to start is released, so the next start tries again.
                app._mediaRecorder.release();
                app._mediaRecorder = null;
                throw e;
            }
        }
        return "";
    }
}
