/*
 * Drives the order-history screen against a local StubServer, logged in as a user whose list shows
 * exactly one order. Tapping that order opens a detail dialog, and a rating and comment are sent
 * from it. Reopening the same order must then show the review form hidden. Dialogs are told apart
 * with detailShown, because progress dialogs also become the latest dialog.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renretix.api.ApiUrls;
import com.renretix.api.StubApi;
import com.renretix.model.Session2;
import com.renretix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersActivityTest {

	/** The order list opens an order's detail; a review is sent once and the form is gone afterwards. */
	@Test
	public void showsAnOrderAndSendsItsReview() throws Exception {
		StubServer server = new StubServer().start();
		try {
			ApiUrls.apiBaseUrl = server.baseUrl();
			StubApi.logIn(Robolectric.buildActivity(Activity.class).setup().get(), "lucia@ejemplo.com", "clave123");
			Session2 session = new Session2();
			session.setCity(Screens.montevideo());
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrdersActivity.class).putExtra("extra_session", session);
			MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class, intent).setup().get();
			ListView list = (ListView) activity.findViewById(AppResources.IdRes.my_orders_list);
			// The adapter may still be null while the orders load, so the null check comes first.
			// Exactly one order is expected.
			Screens.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

			list.performItemClick(null, 0, 0);
			// Passing null accepts any detail dialog. A dialog without an order_detail_text view,
			// such as a progress spinner, is not counted.
			Screens.until(() -> detailShown(null));
			Dialog detail = ShadowDialog.getLatestDialog();
			String text = ((TextView) detail.findViewById(AppResources.IdRes.order_detail_text)).getText().toString();
			assertTrue(text, text.contains("1 x ") && text.contains("Total: $ "));
			((RatingBar) detail.findViewById(AppResources.IdRes.order_review_rating)).setRating(4);
			((EditText) detail.findViewById(AppResources.IdRes.order_review_comment)).setText("Llegó caliente");
			detail.findViewById(AppResources.IdRes.order_review_send).performClick();
			String sent = activity.getString(AppResources.StringRes.order_review_sent);
			// The send counts as finished when the latest toast shows the order_review_sent text.
			// Only then is the order reopened.
			Screens.until(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

			list.performItemClick(null, 0, 0);
			// Passing the first detail dialog makes the wait continue until a different detail
			// dialog becomes the latest, not the one already recorded.
			Screens.until(() -> detailShown(detail));
			assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.order_review_form).getVisibility());
		} finally {
			server.stop();
		}
	}

	/** Whether the latest dialog is an order's detail other than the one given (not a progress spinner). */
	private static boolean detailShown(Dialog other) {
		Dialog latest = ShadowDialog.getLatestDialog();
		return latest != null && latest != other && latest.findViewById(AppResources.IdRes.order_detail_text) != null;
	}
}
