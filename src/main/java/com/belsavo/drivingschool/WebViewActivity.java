/*
 * Shows a social platform's OAuth page and watches each page load for the redirect that carries
 * the token. When it appears, it hands the token part of the URL to that platform's Unity object
 * and closes. The caller supplies the platform ordinal and the URL as extras. The PlatformType
 * ordinals index both name arrays, so the enum and the arrays must stay in the same order.
 */
package com.belsavo.drivingschool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

public class WebViewActivity extends Activity {
	public enum PlatformType {
		PLATFORM_SINAWEIBO, PLATFORM_TENCENTWEIBO, PLATFORM_RENREN, PLATFORM_KAIXIN, PLATFORM_DOUBAN, PLATFORM_WEIXIN, PLATFORM_FACEBOOK, PLATFORM_TWITTER, PLATFORM_LINKEDIN, PLATFORM_FOURSQUARE, PLATFORM_GOOGLEPLUS
	}
	private static FrameLayout layout = null;	
	 /**
	  * Unity game object names, indexed by PlatformType ordinal; e.g. PLATFORM_TWITTER, ordinal 7,
	  * maps to "Twitter".
	  */
	 String[] platformGameObjects = {
				"SinaWeibo", "TencentWeibo", "Renren", "Kaixin", "Douban", "Weixin", "Facebook", "Twitter", "Linkedin", "Foursquare", "GooglePlus"
		};
	 
	 String[] platformNames = {
				"新浪微博", "腾讯微博", "人人网", "开心网", "豆瓣", "微信", "Facebook", "Twitter", "Linkedin", "Foursquare", "GooglePlus"
		};
	PlatformType platformType;
	String oauthUrl;
	
	private WebView mWebView;	
	private TextView mTextView;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mWebView = findViewById(R.id.webView);
		mTextView = findViewById(R.id.textView1);	
		mWebView.getSettings().setSavePassword(false);
		int intType = getIntent().getIntExtra("platformtype", 0);
		// A missing extra defaults to 0, PLATFORM_SINAWEIBO; a value outside 0 to 10 throws
		// ArrayIndexOutOfBoundsException.
		platformType = PlatformType.values()[intType];
		mTextView.setText(platformNames[platformType.ordinal()]);
		oauthUrl = getIntent().getStringExtra("url");
		mWebView.loadUrl(oauthUrl);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new CustomWebViewClient());
	}
    @Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView = null;
		mTextView = null;
	}
	public class CustomWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Everything from "access_token" onward is sent; for example
			// "…/cb#access_token=T&expires_in=60" yields "access_token=T&expires_in=60".
			int index = url.indexOf("access_token");
			if (index >= 0) {
				UnityPlayer.UnitySendMessage(platformGameObjects[platformType.ordinal()], "AuthCallback", url.substring(index));
				finish();
			} else {
				index = url.indexOf("oauth_verifier");
				if (index >= 0){
					// Only Twitter and LinkedIn react to an oauth_verifier redirect; they send the
					// URL from "oauth_token" onward, and other platforms keep loading.
					if (platformType == PlatformType.PLATFORM_TWITTER || platformType == PlatformType.PLATFORM_LINKEDIN) {
						index = url.indexOf("oauth_token");
						UnityPlayer.UnitySendMessage(platformGameObjects[platformType.ordinal()], "AuthCallback", url.substring(index));
						finish();
					}
				}
			}
			// This is called even after finish(), so WebViewClient still sees every page start.
			super.onPageStarted(view, url, favicon);
		}
	}
}
