/*
 * Prints each step instead of asserting, so it only reports what happens. It needs the system
 * properties paycode, platform, url and redirect; without platform, Integer.parseInt throws
 * NumberFormatException before StartWebView is reached.
 */
package com.belsavo.drivingschool;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The start: plays the Unity game's part. It launches the plug-in, buys -Dpaycode, signs in on
// -Dplatform at -Durl, and hands the page's redirect to -Dredirect to the web view's client.
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void play() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		main.order(System.getProperty("paycode"));
		main.StartWebView(Integer.parseInt(System.getProperty("platform")), System.getProperty("url"));
		// Robolectric only records the intent that StartWebView started, so the test builds
		// WebViewActivity from it itself.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		WebView webView = page.findViewById(R.id.webView);
		System.out.println("Sign-in screen: " + ((TextView) page.findViewById(R.id.textView1)).getText() + " " + shadowOf(webView).getLastLoadedUrl());
		// Calling onPageStarted by hand takes the place of the page loading the redirect URL.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, System.getProperty("redirect"), null);
		System.out.println("Sign-in screen closed: " + page.isFinishing());
	}
}
