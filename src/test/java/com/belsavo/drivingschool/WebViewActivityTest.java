/*
 * Robolectric tests of the sign-in page. The helper opens WebViewActivity through
 * MainActivity.StartWebView and fakes a redirect by calling the web view client's onPageStarted.
 * It then returns what was printed: the UnitySendMessage call if the URL was accepted, or an empty
 * string if not. Each test then checks whether the page finished.
 */
package com.belsavo.drivingschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private WebViewActivity page;

	// the game starts sign-in on a platform; the page then redirects to url
	private String redirect(int platformType, String url) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.StartWebView(platformType, "https://example.com/authorize");
		page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		WebView webView = page.findViewById(R.id.webView);
		assertEquals("https://example.com/authorize", shadowOf(webView).getLastLoadedUrl());
		// Redirected only now, so output from launching both activities is left out.
		System.setOut(new PrintStream(out, true));
		out.reset();
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		// Trimmed to drop println's line break, so no message gives an empty string.
		return out.toString().trim();
	}

	@Test
	public void signInSendsAccessTokenToPlatformAndCloses() {
		// Platform 4 goes to the Douban object, and the whole fragment after the hash is passed as
		// the message.
		assertEquals("UnitySendMessage Douban.AuthCallback(access_token=T1&expires_in=60)", redirect(4, "https://example.com/cb#access_token=T1&expires_in=60"));
		assertEquals("豆瓣", ((TextView) page.findViewById(R.id.textView1)).getText().toString());
		assertTrue(page.isFinishing());
	}

	@Test
	public void pageWithoutTokenStaysOpen() {
		assertEquals("", redirect(4, "https://example.com/login"));
		assertFalse(page.isFinishing());
	}

	@Test
	public void oauthVerifierCountsForTwitterAndLinkedinOnly() {
		assertEquals("UnitySendMessage Twitter.AuthCallback(oauth_token=A&oauth_verifier=B)", redirect(7, "https://example.com/cb?oauth_token=A&oauth_verifier=B"));
		assertTrue(page.isFinishing());
		assertEquals("UnitySendMessage Linkedin.AuthCallback(oauth_token=A&oauth_verifier=B)", redirect(8, "https://example.com/cb?oauth_token=A&oauth_verifier=B"));
		assertTrue(page.isFinishing());
		// Platform 0 ignores the same oauth_verifier URL, so the page stays open.
		assertEquals("", redirect(0, "https://example.com/cb?oauth_token=A&oauth_verifier=B"));
		assertFalse(page.isFinishing());
	}
}
