/*
 * Checks the Twitter sign-in screen end to end. A request token's authentication URL goes in as
 * the AUTH_URL extra, and the screen's WebView must load it. After signing in, the callback URL
 * must be taken over by the screen's WebViewClient. The screen must then finish with RESULT_OK and
 * an OAUTH extra holding a verifier. Exchanged with the same request token, that verifier must
 * yield an access token for the user who signed in.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.renretix.utils.TwitterClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

@RunWith(RobolectricTestRunner.class)
public class TwitterWebActivityTest {

	@Test
	public void returnsTheVerifierOfTheAuthorizedLogIn() throws Exception {
		Screens.twitter();
		TwitterClient store = TwitterClient.getInstance(RuntimeEnvironment.getApplication());
		store.clear();
		RequestToken requestToken = store.getRequestToken();

		Intent intent = new Intent().putExtra("AUTH_URL", requestToken.getAuthenticationURL());
		TwitterWebActivity activity = Robolectric.buildActivity(TwitterWebActivity.class, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(AppResources.IdRes.twitter_web_view);
		// The screen loads exactly the URL it received in the AUTH_URL extra, so the page's
		// address equals the request token's authentication URL.
		assertEquals(requestToken.getAuthenticationURL(), shadowOf(webView).getLastLoadedUrl());

		// The page comes from the configured Twitter; the user signs in there and is sent to the callback.
		String callback = Screens.signInOnTwitter(shadowOf(webView).getLastLoadedUrl(), "ana");
		// A true return means the client keeps the callback from loading in the WebView and
		// handles it itself.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));

		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		String verifier = shadow.getResultIntent().getStringExtra("OAUTH");
		Twitter twitter = store.getTwitter();
		// The verifier only yields a token when paired with the request token it was issued for,
		// so this also ties the result to this sign-in.
		AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
		assertEquals("ana", twitter.showUser(accessToken.getUserId()).getScreenName());
	}
}
