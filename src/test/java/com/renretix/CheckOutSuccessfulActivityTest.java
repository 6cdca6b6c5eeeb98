/*
 * Exercises CheckOutSuccessfulActivity, the screen opened once an order is placed. The placed
 * helpers build its intent: a session plus a restaurant loaded through StubApi, given the
 * pending-time estimate and an order date. The tests cover the confirmation texts and time
 * formats, the Facebook and Twitter share flows with their error dialogs, and the poll shown on a
 * user's first order. Twitter's behaviour is steered by swapping fields of the TwitterClient
 * singleton through reflection, and the swapped factory is put back in finally blocks.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.Session;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.renretix.api.StubApi;
import com.renretix.model.Address;
import com.renretix.model.Country;
import com.renretix.model.CountryParser;
import com.renretix.model.Restaurant;
import com.renretix.model.Session2;
import com.renretix.model.User;
import com.renretix.restaurants.MenuSectionsLoader;
import com.renretix.restaurants.MenuSectionsResult;
import com.renretix.restaurants.RestaurantLoader;
import com.renretix.restaurants.RestaurantResult;
import com.renretix.utils.AppUtils;
import com.renretix.utils.TwitterClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

@RunWith(RobolectricTestRunner.class)
public class CheckOutSuccessfulActivityTest {

	/** Restaurant 1 ("Entre 30 y 45'"), as CartActivity hands it on once the order is placed at orderDate. */
	private static Intent placed(Session2 session, String orderDate) throws Exception {
		// Uses restaurant 1.
		return placed(session, 1L, orderDate);
	}

	private static Intent placed(Session2 session, long restaurantId, String orderDate) throws Exception {
		Activity host = StubApi.activity();
		Restaurant restaurant = ((RestaurantResult) StubApi.run(new RestaurantLoader(host, false), restaurantId)).getRestaurant();
		// The estimate is the pending-time string, as CartActivity leaves it. The screen then
		// works the shown time out from orderDate and the restaurant's delivery time.
		restaurant.setEstimatedTime(host.getString(AppResources.StringRes.string_time_pending));
		restaurant.setOrderDate(orderDate);
		return new Intent().putExtra("extra_session", session).putExtra("extra_restaurant", restaurant);
	}

	private static CheckOutSuccessfulActivity open(Intent intent) {
		return Robolectric.buildActivity(CheckOutSuccessfulActivity.class, intent).setup().get();
	}

	private static int imageOf(Activity screen, int id) {
		// Images are compared by the resource id the shadow records for each drawable.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void confirmsTheOrderWithItsTimeAndTheFetchedPhoneThenGoesHomeWithAFreshCart() throws Exception {
		Session2 session = Screens.session();
		// Adds the first product of the first section of restaurant 1's menu.
		session.getCart().addProduct(((MenuSectionsResult) StubApi.run(new MenuSectionsLoader(StubApi.activity(), false), 1L)).getSections().get(0).getProducts().get(0));
		Intent intent = placed(session, "2014-05-10T20:15:00");
		((Restaurant) intent.getSerializableExtra("extra_restaurant")).setPhone(null);

		CheckOutSuccessfulActivity screen = open(intent);
		final TextView phone = (TextView) screen.findViewById(R.id.text_restaurant_phone);
		final TextView message = (TextView) screen.findViewById(R.id.text_message);
		// The phone was cleared above, so its text appears only after the screen fetches it; the
		// wait covers that background load as well as the message.
		Screens.until(() -> phone.length() > 0 && message.length() > 0);
		assertEquals("¡Tu pedido a El Fogón Celeste fue enviado!", text(screen, R.id.text_title));
		// 20:15 plus the upper end of "Entre 30 y 45'" gives 21:00.
		assertEquals("Tu pedido llegará aproximadamente a las 21:00.", message.getText().toString());
		assertEquals("Teléfono del restaurante: 2711 4455", phone.getText().toString());

		screen.findViewById(R.id.button_done).performClick();
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Home receives a cart with no products, hasOrdered becomes true, and the confirmation
		// finishes itself.
		assertFalse(((Session2) home.getSerializableExtra("extra_session")).getCart().hasProducts());
		assertTrue(AppUtils.hasOrdered(screen));
		assertTrue(screen.isFinishing());
	}

	/** 24-hour clock in Uruguay, 12-hour in Colombia; pick-up shows both ends; a time in hours is shown as it is. */
	@Test
	public void timeRules() throws Exception {
		Session2 session = Screens.session();
		Intent intent = placed(session, "2014-05-10T23:50:00");
		Restaurant restaurant = (Restaurant) intent.getSerializableExtra("extra_restaurant");
		restaurant.setHasTimeFrames(true);
		// Even with time frames on, only the upper end is shown here: 23:50 plus 45 minutes wraps
		// past midnight to 00:35.
		assertEquals("Tu pedido llegará aproximadamente a las 00:35.", text(open(intent), R.id.text_message));

		JsonParser parser = new JsonFactory().createParser("{\"id\":5,\"shortName\":\"co\",\"name\":\"Colombia\"}");
		// nextToken moves onto the object's start, where CountryParser.parse begins reading.
		parser.nextToken();
		Country co = CountryParser.parse(parser);
		session.getCity().setCountry(co);
		restaurant.fulfillmentType = Restaurant.FulfillmentType.PICK_UP;
		// Both extras are put again, so the next screen opens with the Colombian session and the
		// pick-up restaurant.
		intent.putExtra("extra_session", session).putExtra("extra_restaurant", restaurant);
		CheckOutSuccessfulActivity screen = open(intent);
		// In 12-hour form, 23:50 plus 30 and plus 45 minutes give 12:20 AM and 12:35 AM.
		assertEquals("Tu pedido estará listo para retirar: 12:20 AM y 12:35 AM.", text(screen, R.id.text_message));

		// An estimate that already states a clock time is shown as just that time, 21:30, without
		// the words around it.
		restaurant.setEstimatedTime("Retiro estimado: 21:30 hs");
		assertEquals("Tu pedido estará listo para retirar: 21:30.", text(open(intent.putExtra("extra_restaurant", restaurant)), R.id.text_message));

		// Restaurant 3 takes "Entre 1 y 2 horas"
		assertEquals("Tu pedido llegará en Entre 1 y 2 horas.", text(open(placed(session, 3L, "2014-05-10T20:15:00")), R.id.text_message));
	}

	@Test
	public void sharesTheOrderOnFacebookOnceASessionIsOpen() throws Exception {
		ActivityController<CheckOutSuccessfulActivity> controller = Robolectric.buildActivity(CheckOutSuccessfulActivity.class,
				placed(Screens.session(), "2014-05-10T20:15:00")).setup();
		CheckOutSuccessfulActivity screen = controller.get();
		// With no active Facebook session, the click must leave the plain icon.
		Session.setActiveSession(null);
		screen.findViewById(R.id.image_facebook).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(R.drawable.icon_facebook, imageOf(screen, R.id.image_facebook));

		// A session holding publish_actions makes the same click share, switching to the shared
		// icon.
		Session.setActiveSession(new Session("fb-token", Arrays.asList("publish_actions"), new JSONObject().put("id", "77")));
		screen.findViewById(R.id.image_facebook).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(R.drawable.icon_facebook_shared, imageOf(screen, R.id.image_facebook));
		// Still shared once the screen is recreated
		assertEquals(R.drawable.icon_facebook_shared, imageOf(controller.recreate().get(), R.id.image_facebook));
	}

	@Test
	public void logsInOnTwitterAndTweetsTheOrder() throws Exception {
		Screens.twitter();
		// Logged out, as the drawer leaves it
		AppUtils.setTwitterLoggedIn(StubApi.activity(), false);
		// Clearing the singleton client makes the click begin a new log-in instead of reusing a
		// kept one.
		TwitterClient.getInstance(StubApi.activity()).clear();
		final CheckOutSuccessfulActivity screen = open(placed(Screens.session(), "2014-05-10T20:15:00"));
		screen.findViewById(R.id.image_twitter).performClick();
		// The log-in page is started for a result, and the wait ends once that request is queued.
		Screens.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(TwitterWebActivity.class.getName(), login.getComponent().getClassName());

		// The user authorizes the app on the page it loads; Twitter sends the browser to the callback with the verifier
		String verifier = Uri.parse(Screens.signInOnTwitter(login.getStringExtra("AUTH_URL"), "ana")).getQueryParameter("oauth_verifier");
		// The verifier is returned under the OAUTH extra, as the log-in page's result carries it.
		shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("OAUTH", verifier));

		// After the verifier arrives, the screen completes the log-in in the background and then
		// shows the tweet dialog; the wait looks for the dialog's edit field.
		Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edit_tweet) != null);
		Dialog tweet = ShadowDialog.getLatestDialog();
		assertEquals("Acabo de pedir en El Fogón Celeste desde mi teléfono.", ((EditText) tweet.findViewById(R.id.edit_tweet)).getText().toString());
		tweet.findViewById(R.id.button_send_tweet).performClick();
		// The tweet counts as sent only once the icon switches to the shared one, and the
		// logged-in flag stays on afterwards.
		Screens.until(() -> imageOf(screen, R.id.image_twitter) == R.drawable.icon_twitter_shared);
		assertTrue(AppUtils.isTwitterLoggedIn(screen));
	}

	/** Offline or Twitter out of reach: the connection error; a tweet Twitter refuses (a revoked token): the error message. */
	@Test
	public void errorDialogs() throws Exception {
		Screens.twitter();
		AppUtils.setTwitterLoggedIn(StubApi.activity(), false);
		CheckOutSuccessfulActivity screen = open(placed(Screens.session(), "2014-05-10T20:15:00"));
		ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network, the click shows the connection dialog and starts no log-in page.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		screen.findViewById(R.id.image_twitter).performClick();
		Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button_connection_accept) != null);
		assertNull(shadowOf(screen).getNextStartedActivityForResult());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Dialog 59 is dismissed so that the next wait can see it shown again.
		shadowOf(screen).getDialogById(59).dismiss();
		// This factory's request-token URL is a local address the test expects no answer from, so
		// Twitter is out of reach even though the device is online.
		Object kept = twitterFactory(new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey("key").setOAuthConsumerSecret("secret")
				.setOAuthRequestTokenURL("http://127.0.0.1:9/oauth/request_token").build()));
		try {
			screen.findViewById(R.id.image_twitter).performClick();
			Screens.until(() -> showing(screen, 59));
			assertNull(shadowOf(screen).getNextStartedActivityForResult());
		} finally {
			twitterFactory(kept);
		}

		// Logged in with a token the user has since revoked
		AppUtils.setTwitterToken(screen, "9-revoked");
		AppUtils.setTwitterTokenSecret(screen, "secret");
		AppUtils.setTwitterLoggedIn(screen, true);
		// A new screen is opened after the preferences change, so it starts in the logged-in
		// state.
		final CheckOutSuccessfulActivity again = open(placed(Screens.session(), "2014-05-10T20:15:00"));
		again.findViewById(R.id.image_twitter).performClick();
		Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_send_tweet) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_send_tweet).performClick();
		Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_error_message) != null);
		assertEquals("No pudimos publicar el tweet.", text(ShadowDialog.getLatestDialog(), R.id.text_error_message));
		// A refused tweet leaves the plain icon.
		assertEquals(R.drawable.icon_twitter, imageOf(again, R.id.image_twitter));
	}

	/**
	 * Unexpected errors in the background (a Twitter client without the app's keys throws
	 * IllegalStateException) show the connection error: on fetching the user, then on the tweet.
	 */
	@Test
	public void unexpectedTwitterErrorsShowTheConnectionError() throws Exception {
		Screens.twitter();
		// The default configuration carries no consumer key or secret.
		Object kept = twitterFactory(new TwitterFactory(new ConfigurationBuilder().build()));
		Field requestToken = TwitterClient.class.getDeclaredField("requestToken");
		requestToken.setAccessible(true);
		// A request token is injected into the singleton, so the client already holds one when the
		// screen runs.
		requestToken.set(TwitterClient.getInstance(StubApi.activity()), new RequestToken("request", "secret"));
		try {
			AppUtils.setTwitterToken(StubApi.activity(), "9-token");
			AppUtils.setTwitterTokenSecret(StubApi.activity(), "secret");
			AppUtils.setTwitterLoggedIn(StubApi.activity(), true);
			final CheckOutSuccessfulActivity screen = open(placed(Screens.session(), "2014-05-10T20:15:00"));
			screen.findViewById(R.id.image_twitter).performClick();
			// Both dialogs must be showing: dialog 59, and dialog 56, which holds the send-tweet
			// button.
			Screens.until(() -> showing(screen, 59) && showing(screen, 56));
			shadowOf(screen).getDialogById(59).dismiss();
			// Dialog 59 is dismissed first, so that showing again together with dialog 60 can be
			// detected after the send.
			shadowOf(screen).getDialogById(56).findViewById(R.id.button_send_tweet).performClick();
			Screens.until(() -> showing(screen, 59) && showing(screen, 60));
		} finally {
			twitterFactory(kept);
		}
	}

	/** Gives the app's TwitterClient this factory, forgetting its client and request token; returns the old one. */
	private static Object twitterFactory(Object factory) throws Exception {
		Field field = TwitterClient.class.getDeclaredField("twitterFactory");
		field.setAccessible(true);
		TwitterClient store = TwitterClient.getInstance(StubApi.activity());
		Object kept = field.get(store);
		field.set(store, factory);
		// clear runs after the swap, so no client built from the old factory stays in use.
		store.clear();
		return kept;
	}

	private static boolean showing(Activity screen, int dialog) {
		// getDialogById returns null for a dialog never created, so it is checked before
		// isShowing.
		return shadowOf(screen).getDialogById(dialog) != null && shadowOf(screen).getDialogById(dialog).isShowing();
	}

	/** Places the cart's order from the cart screen and opens the confirmation it starts. */
	private static CheckOutSuccessfulActivity order(Intent cart) throws InterruptedException {
		// A real CartActivity places the order. The wait ends when it starts the confirmation,
		// whose intent is then opened.
		CartActivity screen = Robolectric.buildActivity(CartActivity.class, cart).setup().get();
		screen.onPlaceOrderClick(null);
		Screens.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return open(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void aUsersFirstOrderAsksThePollAndSendsTheChoice() throws Exception {
		Activity host = StubApi.activity();
		User user = StubApi.newUser(host).getUser();
		String email = user.getEmail();
		Session2 session = Screens.session();
		session.setUserId(user.getId());
		// A delivery address is set for the registered user before ordering.
		session.setAddress(new Address("Bulevar España", "2510", "-34.908", "-56.163"));
		session.getCart().addProduct(((MenuSectionsResult) StubApi.run(new MenuSectionsLoader(host, false), 1L)).getSections().get(0).getProducts().get(0));
		// placed builds the cart screen's intent here, with an empty order date.
		Intent cart = placed(session, "");

		final CheckOutSuccessfulActivity first = order(cart);
		// The poll is dialog 55, and it appears on this user's first order.
		Screens.until(() -> shadowOf(first).getDialogById(55) != null && shadowOf(first).getDialogById(55).isShowing());
		RadioGroup options = (RadioGroup) shadowOf(first).getDialogById(55).findViewById(R.id.radio_group_poll);
		// There are four options; the second, "Por Facebook", is sent as pollOptionId 2.
		assertEquals(4, options.getChildCount());
		assertEquals("Por Facebook", ((RadioButton) options.getChildAt(1)).getText().toString());
		options.getChildAt(1).performClick();
		shadowOf(first).getDialogById(55).findViewById(R.id.button_poll_done).performClick();
		// The wait ends once the server has recorded an answer from this email with option 2.
		Screens.until(() -> StubApi.server.pollAnswers().stream().anyMatch(a -> email.equals(a.optString("email")) && a.optLong("pollOptionId") == 2));
		// Answering the poll leaves the confirmation open.
		assertFalse(first.isFinishing());

		// The same cart intent orders a second time, and this time dialog 55 is never created.
		final CheckOutSuccessfulActivity second = order(cart);
		Screens.until(() -> text(second, R.id.text_message).length() > 0);
		assertNull(shadowOf(second).getDialogById(55));
	}
}
