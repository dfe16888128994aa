// Stand-in for the Cocos2d-x engine's activity: there is no engine, no GL renderer and no GL
// thread here. It gives the game shell the frame layout it adds views to, a surface view that
// takes focus, and runOnGLThread, which runs the task on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	protected FrameLayout mFrameLayout;

	protected GLSurfaceView mGLSurfaceView;

	private final Handler mGLHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		mGLSurfaceView = new GLSurfaceView(this);
		mGLSurfaceView.setFocusableInTouchMode(true);
		mFrameLayout.addView(mGLSurfaceView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(mFrameLayout);
	}

	public void runOnGLThread(Runnable runnable) {
		mGLHandler.post(runnable);
	}

	public void onGLKeyDown(int keyCode, KeyEvent event) {
		Log.d("cocos2dx", "onGLKeyDown " + keyCode);
	}
}
