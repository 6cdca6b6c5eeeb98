/*
 * Hosts a WebView with JavaScript enabled and routes every navigation the page asks for through
 * onPageRequested, which ends the screen as soon as a URL carries oauth_verifier or denied. The
 * check applies to any URL, not to one callback address. Returning false lets the WebView load the
 * page itself.
 */
package com.renretix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Twitter log-in page: loads the authorization URL given as "AUTH_URL" and, when Twitter sends the
 * browser back to the callback, returns its oauth_verifier as "OAUTH". A denied log-in, or back, returns
 * RESULT_CANCELED.
 */
public class TwitterWebActivity extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_twitter_web);

		WebView webView = (WebView) findViewById(AppResources.IdRes.twitter_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return onPageRequested(url);
			}
		});
		// The "AUTH_URL" extra is required; it is the only page loaded directly.
		webView.loadUrl(getIntent().getStringExtra("AUTH_URL"));
	}

	/**
	 * The callback carries oauth_verifier once the user authorized the app, or "denied" when he did not;
	 * any other page loads in the view.
	 */
	boolean onPageRequested(String url) {
		Uri uri = Uri.parse(url);
		String verifier = uri.getQueryParameter("oauth_verifier");
		// The verifier is checked first, so a URL with both parameters counts as authorized:
		// "...?oauth_verifier=abc" returns "abc".
		if (verifier != null) {
			Intent data = new Intent();
			data.putExtra("OAUTH", verifier);
			setResult(RESULT_OK, data);
			finish();
			return true;
		} else if (uri.getQueryParameter("denied") != null) {
			// A refusal returns no data, the same as back.
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return false;
	}
}
