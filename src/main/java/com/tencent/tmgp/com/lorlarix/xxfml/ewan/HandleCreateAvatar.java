/*
 * Lets the user take or pick a photo, has it cropped square, saves two JPEG sizes of it in the
 * external cache directory and reports back through a JSON callback. handle starts either the
 * camera (request 182) or the gallery picker (request 181); onTakePhoto takes the resulting Intent
 * and launches the first crop activity found (request 183); onCropAvatar writes the files and
 * queues the callback on the GL thread. The fields carry the callback name, key, camera choice and
 * temp path between these steps, so a second handle call before the flow ends overwrites them.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;

class HandleCreateAvatar implements IHandler {
	public String _fun;
	public String _key;
	/**
	 * Set only in camera mode; onTakePhoto reads it only when _openCamera is true.
	 */
	public String _tempPath;
	public boolean _openCamera;
	
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
		_fun = fun;
		_key = key;
		
		JSONObject json_obj = new JSONObject(arg);
		// getBoolean throws JSONException when open_camera is missing, so the argument must always
		// carry it.
		_openCamera = json_obj.getBoolean("open_camera");

		if (_openCamera) {
			String tempDir = AppConfig.EXTERNAL_CACHE_DIR + "camera/";
			File dirFile = new File(tempDir);
			// mkdir creates only the last level and its result is ignored, so an existing
			// directory is fine.
			dirFile.mkdir();
			// The current millisecond time names the file, so captures made in different
			// milliseconds get distinct files.
			_tempPath = tempDir + System.currentTimeMillis() + ".jpg";
			
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera app writes the full image to this file URI instead of
			// returning it in the result data.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(_tempPath)));
			app._activity.startActivityForResult(intent, 182);
		}
		else {
			// Gallery mode returns the chosen image's content URI in the result Intent's data.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			app._activity.startActivityForResult(intent, 181);
		}

		return "";
	}
	
	/**
	 * In camera mode data is never read and may be null; in gallery mode a null data throws.
	 */
	public void onTakePhoto(AppInterface app, final Intent data) throws Exception {
		Uri temp_uri;
		if (_openCamera) {
			temp_uri = Uri.fromFile(new File(_tempPath));
		}
		else {
			temp_uri = data.getData();
		}
		
		// The crop action is only queried to find activities that handle it; the first match is
		// then targeted explicitly by package and class name.
		Intent queryIntent = new Intent("com.android.camera.action.CROP");
		queryIntent.setType("image/*");
		
		final List<ResolveInfo> list = app._activity.getPackageManager().queryIntentActivities(queryIntent, 0);
		if (list.size() > 0) {
			ResolveInfo crop_res = list.get(0);
			
			Intent intent = new Intent();
			intent.setClassName(crop_res.activityInfo.packageName, crop_res.activityInfo.name);
			intent.setData(temp_uri);
			
			
			// These extras ask for a 1:1 selection scaled to 256x256 and returned inline as a
			// bitmap under "data", which onCropAvatar reads.
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 256);
			intent.putExtra("outputY", 256);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			
			app._activity.startActivityForResult(intent, 183);
		}
		else {
			// Without a crop activity the flow ends here with only a log line.
			Log.e("photo", "can't found crop activity");
		}
	}

	/**
	 * Null data or missing extras end the flow silently, with no files written and no callback.
	 */
	public void onCropAvatar(final AppInterface app, final Intent data) throws Exception {
		if (data != null) {
        	Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap bitmap = extras.getParcelable("data");
                
                // The factor comes from the width alone and is applied to both axes, e.g. a
                // 256-wide crop gives 64 / 256 = 0.25, so 256x256 becomes 64x64.
                float small_scale = 64.0f / bitmap.getWidth();
                Matrix small_matrix = new Matrix();
    			small_matrix.postScale(small_scale, small_scale);
    			
    			Bitmap small_bitmap = Bitmap.createBitmap(bitmap, 0,0, bitmap.getWidth(), bitmap.getHeight(), small_matrix,true);
                // Fixed file names in the cache root mean each run overwrites the previous avatar
                // files.
                FileOutputStream small_file = new FileOutputStream(AppConfig.EXTERNAL_CACHE_DIR + "avatar_small.jpg");
                small_bitmap.compress(Bitmap.CompressFormat.JPEG, 80, small_file);
                small_file.flush();
                small_file.close();
                
                // For a 256-wide crop this factor is 1.0, so the large copy keeps its size; it is
                // saved at quality 60 against the small file's 80.
                float large_scale = 256.0f / bitmap.getWidth();
                Matrix large_matrix = new Matrix();
    			large_matrix.postScale(large_scale, large_scale);
                
    			Bitmap large_bitmap = Bitmap.createBitmap(bitmap, 0,0, bitmap.getWidth(), bitmap.getHeight(), large_matrix,true);
                FileOutputStream large_file = new FileOutputStream(AppConfig.EXTERNAL_CACHE_DIR + "avatar_big.jpg");
                large_bitmap.compress(Bitmap.CompressFormat.JPEG, 60, large_file);
                large_file.flush();
                large_file.close();
                
                // Copying into locals lets the Runnable capture the values current at this moment,
                // even if the fields change before it runs.
                final String fun = _fun;
                final String key = _key;
                final String path = AppConfig.EXTERNAL_CACHE_DIR;
                
                app._activity.runOnGLThread(new Runnable() {
                	@Override
					public void run() {
                		// The callback receives the cache directory, not a file; the two file
                		// names are the fixed ones written above.
                		AppInterface.jsonCallback(fun, key, path);
					}	
                });
                
                // AppHelper.delDirectory is handed the camera temp directory once the callback is
                // queued; in gallery mode this class wrote nothing there.
                AppHelper.delDirectory(AppConfig.EXTERNAL_CACHE_DIR + "camera/", false);
            }
        }
	}
}
