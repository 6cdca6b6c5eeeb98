/*
 * Shared helpers for the screen tests. until() is the waiting primitive every other helper builds
 * on: it polls a condition while running the main looper's queued work. montevideo() and session()
 * build a guest session from the same JSON shapes the server sends. twitter() and
 * signInOnTwitter() drive the Twitter sign-in from outside the app, and tapRow() and position()
 * find list rows by text prefix.
 */
package com.renretix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.renretix.api.ApiUrls;
import com.renretix.model.City;
import com.renretix.model.CityParser;
import com.renretix.model.Country;
import com.renretix.model.CountryParser;
import com.renretix.model.Session2;
import com.renretix.stubserver.TwitterApi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper for the screens: waits for their calls, builds a city and a session in it, taps a list
 * row by its text.
 */
final class Screens {

	private Screens() {
	}

	/** Idles the main looper until the condition holds (a screen's task delivered); fails after 30 s. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// The deadline is 30 000 ms from now. The condition is checked before each idle, so a
		// condition that already holds returns without running the looper at all.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// Sleeping first gives work on background threads a moment to post its results before
			// the main looper runs what has been queued.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Montevideo in Uruguay, as the data file of the stand-in server holds them. */
	static City montevideo() throws Exception {
		// Going through CountryParser rather than setters gives the country exactly the fields a
		// parsed server answer would have.
		JsonParser parser = new JsonFactory().createParser("{\"id\":1,\"shortName\":\"uy\",\"name\":\"Uruguay\",\"currencySymbol\":\"$\"}");
		// A new Jackson parser has no current token, so this moves it onto the object's opening
		// brace before the parser reads it.
		parser.nextToken();
		Country uy = CountryParser.parse(parser);
		parser = new JsonFactory().createParser("{\"id\":1,\"name\":\"Montevideo\",\"addressName\":\"Montevideo\"}");
		parser.nextToken();
		City city = CityParser.parse(parser);
		// The city JSON carries no country, so the country is attached by hand.
		city.setCountry(uy);
		return city;
	}

	/** A guest's session in Montevideo, as the home screen leaves it. */
	static Session2 session() throws Exception {
		// No user is set, so the session is a guest's.
		Session2 session = new Session2();
		session.setCity(montevideo());
		return session;
	}

	/** Starts the Twitter stand-in once: the app's Twitter client keeps the base URL it was first built with. */
	static void twitter() throws IOException {
		// The prefix check makes repeat calls do nothing once a local server's URL is in place, so
		// at most one Twitter server is started per run.
		if (!ApiUrls.twitterBaseUrl.startsWith("http://127.0.0.1"))
			ApiUrls.twitterBaseUrl = new TwitterApi().start().baseUrl();
	}

	/**
	 * The user signs in on the Twitter page the app loads: the page's form, sent as a browser sends
	 * it with this screen name; where Twitter then sends the browser (the callback).
	 */
	static String signInOnTwitter(String pageUrl, String screenName) throws IOException {
		URL page = new URL(pageUrl);
		String html;
		try (java.io.InputStream in = page.openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The form's action and the hidden oauth_token are pulled out of the page with regular
		// expressions. Both must be found, or the call fails with the page URL in the message.
		Matcher action = Pattern.compile("<form[^>]* action=\"([^\"]*)\"").matcher(html);
		Matcher token = Pattern.compile("name=\"oauth_token\" value=\"([^\"]*)\"").matcher(html);
		if (!action.find() || !token.find())
			throw new AssertionError("no log-in form at " + pageUrl);
		// The action may be relative, so it is resolved against the page's URL.
		HttpURLConnection form = (HttpURLConnection) new URL(page, action.group(1)).openConnection();
		// Redirects are not followed, so the reply's Location header, the callback address, stays
		// readable instead of being fetched.
		form.setInstanceFollowRedirects(false);
		form.setDoOutput(true);
		try (OutputStream out = form.getOutputStream()) {
			out.write(("oauth_token=" + token.group(1) + "&screen_name=" + screenName).getBytes(StandardCharsets.UTF_8));
		}
		// Reading the header sends the request. This gives null if the reply has no Location.
		return form.getHeaderField("Location");
	}

	/** Waits for a row with this text and taps it. */
	static void tapRow(final ListView list, final String text) throws InterruptedException {
		// The row may arrive asynchronously, so the helper waits for it first. The position is
		// then found again because the lambda's value is not kept.
		until(() -> position(list, text) >= 0);
		int position = position(list, text);
		// The row is clicked with no view, and its position doubles as its id.
		list.performItemClick(null, position, position);
	}

	static int position(ListView list, String text) {
		// The adapter is checked on every pass, so a list with no adapter yet gives -1 rather than
		// failing. The match is on the start of each item's string form, so "Rambla" would match
		// the first row that begins with it.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (String.valueOf(list.getAdapter().getItem(i)).startsWith(text))
				return i;
		return -1;
	}
}
