package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.renretix.api.ApiUrls;
import com.renretix.stubserver.TwitterApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

@RunWith(RobolectricTestRunner.class)
public class TwitterWebActivityTest {

	private TwitterApi twitterApi;

	@Before
	public void startTwitter() throws Exception {
		twitterApi = new TwitterApi().start();
		ApiUrls.twitterBaseUrl = twitterApi.baseUrl();
	}

	@After
	public void stopTwitter() {
		twitterApi.stop();
	}

	@Test
	public void returnsTheVerifierOfTheAuthorizedLogIn() throws Exception {
		String base = ApiUrls.twitterBaseUrl;
		Twitter twitter = new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey("key")
				.setOAuthConsumerSecret("secret").setOAuthRequestTokenURL(base + "oauth/request_token")
				.setOAuthAuthorizationURL(base + "oauth/authorize").setOAuthAccessTokenURL(base + "oauth/access_token")
				.setOAuthAuthenticationURL(base + "oauth/authenticate").setRestBaseURL(base + "1.1/").build())
				.getInstance();
		RequestToken requestToken = twitter.getOAuthRequestToken("renretix://twitter");

		Intent intent = new Intent().putExtra("AUTH_URL", requestToken.getAuthenticationURL());
		TwitterWebActivity activity = Robolectric.buildActivity(TwitterWebActivity.class, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(AppResources.IdRes.twitter_web_view);
		assertEquals(requestToken.getAuthenticationURL(), shadowOf(webView).getLastLoadedUrl());

		// The user signs in on the page; Twitter sends the browser to the callback.
		HttpURLConnection form = (HttpURLConnection) new URL(base + "oauth/authorize").openConnection();
		form.setInstanceFollowRedirects(false);
		form.setDoOutput(true);
		try (OutputStream out = form.getOutputStream()) {
			out.write(("oauth_token=" + requestToken.getToken() + "&screen_name=ana").getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(302, form.getResponseCode());
		String callback = form.getHeaderField("Location");
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));

		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		String verifier = shadow.getResultIntent().getStringExtra("OAUTH");
		AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
		assertEquals("ana", twitter.showUser(accessToken.getUserId()).getScreenName());
	}
}
