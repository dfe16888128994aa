/*
 * A WebView that overlays web pages on the game's frame layout, with JavaScript and DOM storage on
 * and zooming off. The owner builds it, sizes it with setViewParams, sets a close callback, then
 * calls open with the frame layout and loadUrl. open attaches the view once and can add a back
 * button; close detaches it, destroys it and then fires the callback. The is_open flag keeps add
 * and remove paired, and a focus listener resets the internal default scale by reflection on each
 * focus change.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

public class GameWebView extends WebView
{
	
	private GameWebViewClient web_view_client = null;
	
	private GameWebChromeClient web_chrome_client = null;
	
	private Button close_btn = null;
	
	/**
	 * True from the first open until close. It stops the view from being added twice, or removed
	 * when it was never added.
	 */
	private Boolean is_open = false;
	
	/**
	 * The layout passed to the first open. addCloseBtn and close use it; it is null before open
	 * and after close.
	 */
	private FrameLayout m_frame_layout = null;
	
	private ICloseWebViewCallback i_close_call_back = null;
	
	/**
	 * Value written into the WebView's internal default scale on every focus change.
	 */
	private float default_scale = 0;  

    public GameWebView(Context context) 
    {
        super(context);
        init();
    }
    
    @SuppressLint("SetJavaScriptEnabled")
	private void init() 
    {
    	// A scale of 0 leaves the initial zoom to the WebView's own default.
    	setInitialScale(0);
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        
        getSettings().setLoadWithOverviewMode(true); 
        
        //handle zoom
        getSettings().setDisplayZoomControls(false);
        getSettings().setSupportZoom(false);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setUseWideViewPort(false);
        
        
        web_view_client = new GameWebViewClient();
        setWebViewClient(web_view_client);
        
        web_chrome_client = new GameWebChromeClient();
        setWebChromeClient(web_chrome_client);
        
        addFocusChangeListen();
        
    }
    
    public void setViewParams(int screen_width,int screen_height)
    {
    	DisplayMetrics dm = new DisplayMetrics(); 
    	AppInterface.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    	
    	// The width loses 150 units of a screen_width-wide layout, scaled to the real display. A
    	// 1920-pixel display with screen_width 1536 loses (1920/1536)*150 = 187 pixels, giving
    	// 1733. The height term is multiplied by 0, so the view always takes the full display
    	// height.
    	int width = dm.widthPixels - (int) (((float)dm.widthPixels/screen_width)*150);
    	int height = dm.heightPixels - (int) (((float)dm.heightPixels/screen_height)*0);
    	
    	FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(width,height);
    	layout_params.topMargin = 0;
    	layout_params.leftMargin = 0;
    	
    	setLayoutParams(layout_params);
    	
    }
    
   
    
    private void addFocusChangeListen()
    {
    	  // Runs on every focus change. Each level runs only when the one before throws
    	  // NoSuchFieldException: first mDefaultScale on WebView, then mDefaultScale on its
    	  // mZoomManager, then the same field on the mZoomManager of its mProvider. Every failure
    	  // is printed and swallowed, so focus handling goes on. The getFloat reads have no
    	  // effect.
    	  setOnFocusChangeListener(new OnFocusChangeListener() 
          {
              @Override
              public void onFocusChange(View v, boolean hasFocus) 
              {
              	try 
                {  
                    Field field = WebView.class.getDeclaredField("mDefaultScale");  
                    field.setAccessible(true);  
                    field.getFloat(GameWebView.this);  
                    field.setFloat(GameWebView.this,default_scale);  
                } catch (SecurityException e) {  
                    e.printStackTrace();  
                } catch (IllegalArgumentException e) {  
                    e.printStackTrace();  
                } catch (IllegalAccessException e) {  
                    e.printStackTrace();  
                } catch (NoSuchFieldException e) {  
                    e.printStackTrace();  
                	try {
                    Field zoomManagerField = WebView.class.getDeclaredField("mZoomManager");
                    zoomManagerField.setAccessible(true);  
                    Object zoomManager = zoomManagerField.get(GameWebView.this);// 得到这个实例  
                    Field mDefaultScalefield = zoomManagerField.getType().getDeclaredField(  
                            "mDefaultScale");//得到这个实例的类的字段  
                    mDefaultScalefield.setAccessible(true);   
                    mDefaultScalefield.getFloat(zoomManager);// //得到字段的值  
                    mDefaultScalefield.setFloat(zoomManager,default_scale);  
                    	} catch (SecurityException e1) {
                    		e1.printStackTrace();
                    	} catch (IllegalArgumentException | IllegalAccessException e1) {
                    		e.printStackTrace();
                    	} catch (NoSuchFieldException e1) {
                    		e1.printStackTrace();
                    		try {
                                Field providerField = WebView.class.getDeclaredField("mProvider");
                                providerField.setAccessible(true);  
                                Object webviewclassic = providerField.get(GameWebView.this);// 得到这个实例  
                                Field zoomManagerField = webviewclassic.getClass().getDeclaredField("mZoomManager");  
                                zoomManagerField.setAccessible(true);  
                                Object zoomManager = zoomManagerField.get(webviewclassic);// 得到这个实例  
                                Field mDefaultScalefield = zoomManagerField.getType().getDeclaredField(  
                                        "mDefaultScale");//得到这个实例的类的字段  
                                mDefaultScalefield.setAccessible(true);   
                                mDefaultScalefield.getFloat(zoomManager);// //得到字段的值  
                                mDefaultScalefield.setFloat(zoomManager,default_scale);  
                                } catch (Exception e2) {  
                                    e2.printStackTrace();  
                                } 
                    	}
                    
                }
              }
          });  
    	
    }
    /**
     * Returns null after close, because close clears the chrome client.
     */
    public ValueCallback<Uri> getmUploadMessage()
    {
    	if(null == web_chrome_client)
    	{
    		return null;
    	}
    	
    	return web_chrome_client.getmUploadMessage();
    }
    
    private void addCloseBtn()
    {
    	// Does nothing if a button already exists or the view has not been opened.
    	if(null != close_btn)
    		return;
    	if(null == m_frame_layout)
    		return;
    	
		DisplayMetrics dm = new DisplayMetrics(); 
    	AppInterface.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    	
    	int width = dm.widthPixels;
    	int height = dm.heightPixels;
    	
    	close_btn = new Button(AppInterface.getActivity());
    	
    	close_btn.setText("返回");
    	
    	// The button is an eighth of the display in each direction. On a 1920x1080 display it is
    	// 240x135 pixels, placed at left 1920-319 = 1601 and top 100.
    	FrameLayout.LayoutParams btn_params = new FrameLayout.LayoutParams(width/8,height/8);
    	btn_params.leftMargin = width - 319;
    	btn_params.topMargin = 100;
    	
    	m_frame_layout.addView(close_btn, btn_params);
    	
    	close_btn.setOnClickListener(new OnClickListener() 
    	{
			@Override
			public void onClick(View v) {
				
				// Clicking runs the same close as the owner would, so the close callback fires.
				close();
			}
		});
    	
    
    	
    }
    
    public void setCloseCallback(ICloseWebViewCallback i_close_call_back)
    {
    	this.i_close_call_back = i_close_call_back;
    }
    
    @Override
    public void loadUrl(String url)
    {
    	super.loadUrl(url);
    }
    
    public void open(FrameLayout m_frame_layout,Boolean is_need_close_btn)
    {
    	// Only the first open attaches the view; a later call with a different layout keeps the
    	// first one.
    	if(!is_open)
    	{
    		this.m_frame_layout = m_frame_layout;
    		
    		this.m_frame_layout.addView(this);
    		is_open = true;
    	}
     
    	// Once added, the button stays until close, even if a later open passes false.
    	if(true == is_need_close_btn)
    	{
    		addCloseBtn();
    	}
    	
    	// Focus sends keys to the page and triggers the focus listener's scale reset.
    	requestFocus();
    	
    }
    
    public void close()
    {
    	// A second close, or a close before open, does nothing, so the callback fires at most once
    	// per open.
    	if(is_open)
    	{
    		if(null != close_btn)
    		{
    			// The button is removed before the view itself, while the layout reference is
    			// still set.
    			m_frame_layout.removeView(close_btn);
    			close_btn = null;
    		}
    		
    		m_frame_layout.removeView(this);
    		// After destroy the instance can't be reopened, so owners must drop it and build a new
    		// one.
    		destroy();
    		web_view_client = null;
    		web_chrome_client = null;
    		m_frame_layout = null;
    		is_open = false;
    		
    		// The callback runs last, after all state is cleared, so it can drop its reference to
    		// this view.
    		if(null != i_close_call_back)
    			i_close_call_back.onClose();
    	}
    }
    

}
