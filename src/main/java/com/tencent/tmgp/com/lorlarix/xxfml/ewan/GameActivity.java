/*
 * Hosts the game engine's activity and ties Android lifecycle events to the app bridge
 * (AppInterface), the Countly analytics client and JPush. onCreate reads the channel id and report
 * URLs from manifest meta-data, lets a one-line JSON config.txt in the app's external files
 * directory override them, then initialises Countly and JPush. Each later lifecycle callback
 * forwards to AppInterface and, where it has a hook, to Countly. The activity also holds at most
 * one GameWebView: openWebView creates or reuses it on the UI thread, key presses and file-chooser
 * results go to it while it is open, and closing it clears the field so the next open builds a
 * fresh one.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import cn.jpush.android.api.JPushInterface;

import java.io.BufferedReader;
import java.io.FileReader;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import yl.util.countly.Countly;

public class GameActivity extends Cocos2dxActivity {
	
	/**
	 * The open web view, or null when none is showing. openWebView sets it, and both the view's
	 * close callback and closeWebView clear it. Its null check decides whether key presses go to
	 * the page or to the game.
	 */
	private GameWebView webView = null;
	
	/**
	 * Receives onCloseWebview from the web view's close callback; a failure there is printed, not
	 * thrown.
	 */
	protected AppInterface appInterface; 
	
	/**
	 * Checked by the local-notification handlers, which do nothing while it is false.
	 */
	public Boolean is_open_jpush = true;
	
	public Boolean is_init_bugly = false;
	
	/**
	 * Set to the manifest's config.agent_id in onCreate; it stays empty if an earlier step there
	 * throws.
	 */
	public String bugly_channel = "";
	
	private static native String getBuglyVersion();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        Log.e("game-activity", "onCreate " + Process.myTid());
        
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        AppConfig.init(this);
        
        try
        {
        	PackageManager manager = this.getPackageManager();
			String packageName = this.getPackageName();
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			//版本号
			int version = info.versionCode;
			
			String channel_id = "NONE";
			String countly_report_url = "";
			String countly_upload_url = "";
			// Countly reporting stays on unless config.txt's switch_list.countly_report turns it
			// off.
			boolean bl_local_report_enable = true;
			
			ApplicationInfo applicationInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			// If the manifest has no meta-data, metaData is null and the outer catch skips all
			// Countly and JPush setup.
			String key = applicationInfo.metaData.getString("config.agent_id");
			channel_id = key;
			bugly_channel = key;
			
			countly_report_url = applicationInfo.metaData.getString("config.countly_report_url");
			countly_upload_url = applicationInfo.metaData.getString("config.countly_upload_url");
			
			try
			{
				// Only the first line is read, and it must be one JSON object. For example,
				// {"switch_list":{"countly_report":false}} turns reporting off. A missing file or
				// bad JSON falls into the empty catch and keeps the manifest values.
				BufferedReader bufread = new BufferedReader(new FileReader (getExternalFilesDir(null).getPath() +"/config.txt"));
				String line= bufread.readLine(); //获取第一行
				bufread.close();
				if(line != null && line.length() > 0)
				{
					JSONObject local_config = new JSONObject(line);
					
					if(local_config.has("countly_report_url"))
					{
						String local_countly_report_url = local_config.getString("countly_report_url");
						Log.d("game-activity","countly_report_url = " + local_countly_report_url);
						// An empty URL in the file does not replace the manifest value.
						if(local_countly_report_url != null && local_countly_report_url.length() > 0)
						{
							countly_report_url = local_countly_report_url;
						}
					}
					
					if(local_config.has("countly_upload_url"))
					{
						String local_countly_upload_url = local_config.getString("countly_upload_url");
						Log.d("game-activity","countly_upload_url = " + local_countly_upload_url);
						if(local_countly_upload_url != null && local_countly_upload_url.length() > 0)
						{
							countly_upload_url = local_countly_upload_url;
						}
					}
					
					if(local_config.has("switch_list"))
					{
						JSONObject switch_list = local_config.getJSONObject("switch_list");
						if(switch_list != null)
						{
							if(switch_list.has("countly_report"))
							{
								bl_local_report_enable = switch_list.getBoolean("countly_report");
								Log.d("game-activity","local_report_enable = " + bl_local_report_enable);
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				
			}			
			
			// Countly must be initialised before setEnable and onCreate, which act on this shared
			// instance.
			Countly.sharedInstance().init(this.getApplicationContext(),channel_id,version,countly_report_url,countly_upload_url);
			Countly.sharedInstance().setEnable(bl_local_report_enable);
			Countly.sharedInstance().onCreate();
			
			
			//jpush 
			Log.e("JPushInterface","JPushInterface init");
			
			JPushInterface.init(getApplicationContext());
			JPushInterface.setDebugMode(false);
			
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }	
        
        
    }
      
	@Override
    protected void onStart() 
    {
        // Each lifecycle callback calls super first, then the AppInterface hook, then Countly
        // where it has one.
        super.onStart();
        
        AppInterface.onStart();
        
        Countly.sharedInstance().onStart();
    }
	
	@Override    
    protected void onPause() 
	{
		Log.i("game-activity","onPause ");
        super.onPause();
        
        AppInterface.onPause();
		
		Countly.sharedInstance().onPause();
		
		//jpush
		JPushInterface.onPause(this);

    }
	
	@Override
    protected void onResume() 
    {
		Log.i("game-activity","onResume ");
        super.onResume();
         
        AppInterface.onResume();
        
        Countly.sharedInstance().onResume();
        
        //jpush
        JPushInterface.onResume(this);
    }
	
	@Override
    protected void onRestart() 
    {
		Log.i("game-activity","onRestart ");
        super.onRestart();
        // Only AppInterface sees restarts; Countly and JPush get no call here.
        AppInterface.onRestart();
        
    }
	
	@Override
    protected void onStop() 
    {
        super.onStop();
        
        AppInterface.onStop();
        
        Countly.sharedInstance().onStop();
        
        Log.i("game-activity","onStop ");
        
    }
	
	@Override
    protected void onDestroy() 
    {
		Log.i("game-activity","onDestroy " + Process.myTid());
        super.onDestroy();
        
        AppInterface.onDestroy();
        
        Countly.sharedInstance().onDestroy();
        
    }
	
	@Override
    protected void onNewIntent (Intent intent) 
    {
		Log.i("game-activity","onNewIntent");
        super.onNewIntent(intent);
        
        
    }
	 
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)  
	{
		super.onActivityResult(requestCode, resultCode, intent);
		
		 // Only file-chooser results that arrive while a web view is open are handled here; other
		 // request codes go straight to AppInterface.
		 if (null != webView  && GameWebChromeClient.FILECHOOSER_RESULTCODE == requestCode) 
		 {
		       ValueCallback<Uri> mUploadMessage = webView.getmUploadMessage();
		       // With no pending upload callback the method returns here, and
		       // AppInterface.onActivityResult is not called for this result.
		       if (null == mUploadMessage)  
		    	   return; 
		       // A cancelled pick or a missing intent hands null to the callback.
		       Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
		       mUploadMessage.onReceiveValue(result);
		 }

		AppInterface.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) 
    {
		// Every key press is recorded by Countly first, whether or not a web view is open.
		Countly.sharedInstance().onKeyDown(keyCode, event);
		
		if(null != webView)
		{
			// While the web view is open, every key is consumed. Back with history steps back one
			// page. Any other key, or Back on the first page, closes the view.
			if(webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK)
				webView.goBack();
			else
				closeWebView();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
		
		
		
	}
	
	@Override
	public void onGLKeyDown(final int keyCode, KeyEvent event) 
    {
		Countly.sharedInstance().onKeyDown(keyCode, event);
		super.onGLKeyDown(keyCode, event);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void openWebView(final String url, final JSONObject json_obj)
	{
		// All work runs on the UI thread because the web view is created and added to the layout
		// there.
		runOnUiThread(new Runnable()
        {
			@Override
			public void run() 
			{
				
				boolean is_need_close_btn = false;
				try {
					// Only the value 1 asks for a close button; a missing key is printed and
					// leaves the button off.
					if(json_obj.getInt("is_need_back_btn") == 1)
					{
						is_need_close_btn = true;
					}
					else
					{
						is_need_close_btn = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				// Defaults used when json_obj lacks either size; setViewParams scales its margin
				// by these values.
				int screen_width = 1536;
				int screen_height = 768;
				try {
					screen_width = json_obj.getInt("screen_width");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				try {
					screen_height = json_obj.getInt("screen_height");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Size and close callback are set only when a view is built. A later open while
				// one exists reuses it, keeping its first size.
				if(null == webView)
				{
					webView = new GameWebView(AppInterface.getActivity());
					webView.setViewParams(screen_width, screen_height);
					
					webView.setCloseCallback(new ICloseWebViewCallback() {
						
						@Override
						public void onClose() 
						{
							// Gives input back to the game surface, then clears the field so the
							// next openWebView builds a new view, since the closed one has been
							// destroyed.
							mGLSurfaceView.requestFocus();
							try
							{
								appInterface.onCloseWebview("");
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
							webView = null;
						}
					});
					
				}
				
				
				// open adds the view to the frame layout only once, so repeated calls just load
				// the new URL.
				webView.open(mFrameLayout,is_need_close_btn);
				
				webView.loadUrl(url);
			}
		});
	}
	
	public void closeWebView()
	{
		// close() fires the close callback, which already nulls webView and notifies appInterface;
		// the assignment after it leaves the field null either way.
		if(null != webView)
		{
			webView.close();
			webView = null;
		}
	}
	
}
