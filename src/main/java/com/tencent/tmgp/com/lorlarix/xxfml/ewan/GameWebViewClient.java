/*
 * Keeps every link inside the same web view by loading it there and returning true; URLs
 * containing "tel:" are dropped.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GameWebViewClient extends WebViewClient
{

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		if(null != url)
		{
			if(url.indexOf("tel:") < 0)
			{
				view.loadUrl(url);
			}
		}
		return true;
	}
	
}
