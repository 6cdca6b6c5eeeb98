/*
 * Drives the restaurant screen under Robolectric, using restaurants fetched by RestaurantLoader,
 * and inspects the menu ListView row by row through the texts each row shows. The helpers open the
 * screen, flatten a row's visible texts, and pass results through a Parcel as the system would.
 * Each open call replaces controller and menu. tapProduct chains a menu tap to the product screen,
 * and productDone sends that screen's result back. tapProduct must run first, because it records
 * the request intent that productDone answers. Several tests follow results further, to the option
 * chooser, the cart and Home.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renretix.adapters.ProductRow;
import com.renretix.api.StubApi;
import com.renretix.model.CartItem;
import com.renretix.model.Restaurant;
import com.renretix.model.Session2;
import com.renretix.restaurants.RestaurantLoader;
import com.renretix.restaurants.RestaurantResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The restaurant screen as Home opens it, on the stand-in server's restaurants: its header, tabs,
 * menu (with the user's discount), banner, search, products into the cart bar, the cart, the
 * cancelled order, the session timeout and the way back to Home.
 */
@RunWith(RobolectricTestRunner.class)
public class RestaurantDetailActivityTest {

	/**
	 * Every open call sets this, so the helpers below always act on the screen opened most
	 * recently.
	 */
	private ActivityController<RestaurantDetailActivity> controller;
	private ListView menu;
	/**
	 * Holds the intent of the last product screen started from the menu, so productDone can answer
	 * that same request.
	 */
	private Intent productRequest;

	private static Restaurant restaurant(long id) throws Exception {
		return ((RestaurantResult) StubApi.run(new RestaurantLoader(StubApi.activity(), false), id)).getRestaurant();
	}

	/** Opens the screen on this intent and waits for the menu. */
	private RestaurantDetailActivity open(Intent intent) throws Exception {
		controller = Robolectric.buildActivity(RestaurantDetailActivity.class, intent).setup();
		menu = (ListView) controller.get().findViewById(android.R.id.list);
		// The menu adapter appears after loading. Waiting for it keeps row checks from running on
		// an empty list.
		Screens.until(() -> menu.getAdapter() != null);
		return controller.get();
	}

	private RestaurantDetailActivity open(long id) throws Exception {
		return open(new Intent().putExtra("extra_restaurant", restaurant(id)).putExtra("extra_session", Screens.session()));
	}

	/** The texts a list row shows, joined by " | ". */
	private static String row(ListView list, int position) {
		List<String> texts = new ArrayList<String>();
		// Asks the adapter for a fresh row view with no convertView, so the view reflects this
		// position alone.
		texts(list.getAdapter().getView(position, null, list), texts);
		return String.join(" | ", texts);
	}

	private static void texts(View view, List<String> out) {
		// A view that is invisible or gone is skipped together with all its children, so only what
		// the user can see is collected.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty TextViews add nothing. Texts are gathered depth first, in child order.
		if (view instanceof TextView && ((TextView) view).length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}

	/** The result as the system hands it over: extras written out and read back, not shared. */
	private static Intent delivered(Intent data) {
		Parcel parcel = Parcel.obtain();
		data.writeToParcel(parcel, 0);
		// Rewinds to the start before reading. Without this, createFromParcel would begin reading
		// after the data just written.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** Taps the menu row: the product screen it opens. */
	private ProductDetailActivity tapProduct(int position) {
		menu.performItemClick(null, position, position);
		productRequest = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		// The product screen is built from the exact intent the menu started, so it receives the
		// same extras.
		return Robolectric.buildActivity(ProductDetailActivity.class, productRequest).setup().get();
	}

	/** The product screen's result, handed back to this screen. */
	private void productDone(ProductDetailActivity product) {
		// The result passes through delivered, so the restaurant screen gets its own copy of the
		// session rather than the product screen's object.
		shadowOf(controller.get()).receiveResult(productRequest, shadowOf(product).getResultCode(),
				delivered(shadowOf(product).getResultIntent()));
	}

	@Test
	public void homeOpensTheMenuTabsAndGetsTheSessionBack() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent().putExtra("extra_session", Screens.session())).setup().get();
		// Home's fragment starts the restaurant screen for result, and the screen is opened from
		// that started intent, as the system would open it.
		home.restaurantFragment.openRestaurantDetail(restaurant(1), 1, false);
		IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		RestaurantDetailActivity screen = open(started.intent);

		List<String> title = new ArrayList<String>();
		texts(screen.getActionBar().getCustomView(), title);
		// The custom action bar view shows the restaurant's name as its only visible text.
		assertEquals("[El Fogón Celeste]", title.toString());
		TabHost tabs = (TabHost) screen.findViewById(android.R.id.tabhost);
		assertEquals(3, tabs.getTabWidget().getTabCount());
		tabs.setCurrentTabByTag("comments");
		// Picking the comments tab must move the pager to page 2, so tabs and pages stay in step.
		assertEquals(2, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
		TextView comments = (TextView) tabs.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
		assertEquals("COMENTARIOS", comments.getText().toString());
		assertEquals(screen.getResources().getColor(R.color.tab_text_selected), comments.getCurrentTextColor());

		// An empty cart leaves at once, with result 8 and the session, which Home takes back
		screen.onBackPressed();
		// With nothing in the cart, back finishes the screen at once with result code 8 and asks
		// nothing first.
		assertEquals(8, shadowOf(screen).getResultCode());
		Intent result = delivered(shadowOf(screen).getResultIntent());
		shadowOf(home).receiveResult(started.intent, 8, result);
		// assertSame shows that Home keeps the very session object it read from the delivered
		// result.
		assertSame(result.getSerializableExtra("extra_session"), home.session);
	}

	@Test
	public void menuShowsTheDiscountedPricesAndTheBannerOpensItsProduct() throws Exception {
		RestaurantDetailActivity screen = open(1);
		assertEquals("Además 10% de descuento", row(menu, 0));
		assertEquals("Chivitos | Al pan o al plato, con papas fritas", row(menu, 1));
		// The offer price is the list price less the restaurant's discount: 420 less 10% is 378.
		assertEquals("Chivito canadiense | Lomo, jamón, panceta, huevo y muzzarella | $420 | $378", row(menu, 2));
		// Not discountable: no offer price
		assertEquals("Asado de tira | 400 g, con una guarnición a elección | $610 | Con opciones", row(menu, 5));
		assertEquals("Agua mineral 500 ml | Con o sin gas | $90", row(menu, 8));
		List<String> positions = new ArrayList<String>();
		for (int i = 1; i < menu.getAdapter().getCount(); i++)
			if (menu.getAdapter().getItem(i) instanceof ProductRow)
				positions.add(((ProductRow) menu.getAdapter().getItem(i)).getPosition());
		// The loop reads the position of every ProductRow in order from index 1 onward. Section
		// headings add nothing.
		assertEquals("[middle, bottom, middle, bottom, alone]", positions.toString());

		// The banner image comes from the server's image host; a tap opens its product
		final ImageView banner = (ImageView) screen.findViewById(R.id.menu_banner);
		// Waits for the banner to hold a drawable. By then the progress bar must be gone.
		Screens.until(() -> banner.getDrawable() != null);
		assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
		banner.performClick();
		Intent product = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(1002L, (long) ((CartItem) product.getSerializableExtra("extra_menu_product")).getId());

		// Without the discount there is no strip, and the banner heads the menu alone
		Restaurant plain = restaurant(1);
		// A copy loaded afresh with discount 0. The screen opened on it must still get its banner
		// image.
		plain.setDiscount(0);
		final ImageView alone = (ImageView) open(new Intent().putExtra("extra_restaurant", plain)
				.putExtra("extra_session", Screens.session())).findViewById(R.id.menu_banner);
		Screens.until(() -> alone.getDrawable() != null);
	}

	@Test
	public void theHeaderTellsStatusAndPickupAndAClosedRestaurantTakesNoOrder() throws Exception {
		open(2);
		assertEquals("Retira en el local  | Mínimo para retirar: $15", row(menu, 0));
		// Closed now, opens later and takes orders for then
		RestaurantDetailActivity screen = open(3);
		assertEquals("Abre a las 19:00 (solo pedidos anticipados)", row(menu, 0));
		// Row 2 is a product. At a restaurant that opens later, tapping it still starts the
		// product screen.
		menu.performItemClick(null, 2, 2);
		assertNotNull(shadowOf(screen).getNextStartedActivityForResult());

		screen = open(5);
		assertEquals("Cerrado hoy", row(menu, 0));
		menu.performItemClick(null, 2, 2);
		// For restaurant 5, closed today, the same tap starts nothing, and a dialog explains why
		// instead.
		assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());
		List<String> said = new ArrayList<String>();
		// Reads the dialog's text from its whole window decor view, using the same
		// visibility-aware walk as the rows.
		texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), said);
		assertEquals("[El restaurante no recibe pedidos en este momento.]", said.toString());
	}

	/**
	 * Runs under the "large" screen qualifier, so large-screen resources are used while the rows
	 * are checked as in the other tests.
	 */
	@Test
	@Config(qualifiers = "large")
	public void aLoggedInUsersDiscountComesBeforeTheMenu() throws Exception {
		Activity host = StubApi.activity();
		// A new user: no order at this restaurant yet, so the first-order discount (15%) applies
		Session2 session = Screens.session();
		// The session carries a newly created user's id, and that user's discount replaces the
		// restaurant's 10% in the strip and the prices.
		session.setUserId(StubApi.newUser(host).getUser().getId());

		open(new Intent().putExtra("extra_restaurant", restaurant(1)).putExtra("extra_session", session));
		assertEquals("15% de descuento en tu pedido", row(menu, 0));
		// 420 less 15% is 357, against 378 with the restaurant's 10%.
		assertEquals("Chivito canadiense | Lomo, jamón, panceta, huevo y muzzarella | $420 | $357", row(menu, 2));
	}

	@Test
	public void searchNarrowsTheMenu() throws Exception {
		RestaurantDetailActivity screen = open(1);
		TextView search = (TextView) screen.findViewById(R.id.searchAutoCompleteTextView);
		search.setText("chivito");
		// "chivito" leaves four rows. Row 3 is Chivito al plato at 520 less 10%, which is 468.
		Screens.until(() -> menu.getAdapter().getCount() == 4);
		assertEquals("Chivito al plato | Con ensalada rusa y papas | $520 | $468", row(menu, 3));

		search.setText("milanesa");
		// With no match, the list itself is hidden and the empty text quotes the search term.
		Screens.until(() -> menu.getVisibility() == View.GONE);
		assertEquals("No encontramos productos para \"milanesa\" en este menú.",
				((TextView) screen.findViewById(R.id.empty_text_view)).getText().toString());

		screen.findViewById(R.id.clear_button).performClick();
		// Clearing the search must bring back the list with all ten rows.
		Screens.until(() -> menu.getVisibility() == View.VISIBLE && menu.getAdapter().getCount() == 10);
	}

	@Test
	public void aProductsOptionsGoIntoTheCartBar() throws Exception {
		RestaurantDetailActivity screen = open(1);
		View cartBar = screen.findViewById(R.id.cart_layout);
		// The cart bar stays hidden while the cart is empty.
		assertEquals(View.GONE, cartBar.getVisibility());

		// Asado de tira: one "Guarnición" to choose
		ProductDetailActivity product = tapProduct(5);
		final LinearLayout groups = (LinearLayout) product.findViewById(AppResources.IdRes.product_options);
		Screens.until(() -> groups.getChildCount() == 1);
		groups.getChildAt(0).performClick();
		Intent choice = shadowOf(product).getNextStartedActivityForResult().intent;
		ProductDetailSecondaryActivity chooser = Robolectric.buildActivity(ProductDetailSecondaryActivity.class, choice).setup().get();
		LinearLayout slots = (LinearLayout) chooser.findViewById(AppResources.IdRes.options_container);
		assertEquals(1, slots.getChildCount());
		slots.getChildAt(0).performClick();
		ListView values = (ListView) ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.options_list);
		// Position 2 in the side-dish list costs 40 more, so the product comes to 610 + 40 = 650.
		assertEquals("Boniato al horno (+$40)", row(values, 2));
		values.performItemClick(null, 2, 2);
		assertEquals("Opción 1\nBoniato al horno", ((Button) slots.getChildAt(0)).getText().toString());
		chooser.onAcceptClick(null);
		// Each result travels back through delivered in the order the system would use: chooser to
		// product, then product to restaurant.
		shadowOf(product).receiveResult(choice, shadowOf(chooser).getResultCode(), delivered(shadowOf(chooser).getResultIntent()));
		product.onAddToCartClick(null);
		productDone(product);

		assertEquals(View.VISIBLE, cartBar.getVisibility());
		// The bar's button shows the cart total, 650. No discount is taken from this product,
		// since its menu row showed no offer price.
		assertEquals("Ver mi pedido ($650)", ((Button) screen.findViewById(R.id.cart_button)).getText().toString());
	}

	@Test
	public void theCartBarOpensTheCartAndCancellingEmptiesIt() throws Exception {
		RestaurantDetailActivity screen = open(1);
		// A section heading opens nothing and leaves the products open to a tap
		menu.performItemClick(null, 1, 1);
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
		// Row 2 is Chivito canadiense, which goes into the cart at its offer price of 378.
		ProductDetailActivity product = tapProduct(2);
		product.onAddToCartClick(null);
		productDone(product);

		screen.findViewById(R.id.cart_button).performClick();
		IntentForResult cart = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CartActivity.class.getName(), cart.intent.getComponent().getClassName());
		assertEquals(38, cart.requestCode);
		assertNotNull(cart.intent.getSerializableExtra("extra_restaurant"));
		CartActivity cartScreen = Robolectric.buildActivity(CartActivity.class, cart.intent).setup().get();
		cartScreen.onBackPressed();
		shadowOf(screen).receiveResult(cart.intent, shadowOf(cartScreen).getResultCode(), delivered(shadowOf(cartScreen).getResultIntent()));
		// The cart bar is checked after resume, once the cart's returned result has been handed
		// in.
		controller.resume();
		assertEquals("Ver mi pedido ($378)", ((Button) screen.findViewById(R.id.cart_button)).getText().toString());

		// Back with a cart asks first: keep, then cancel
		screen.onBackPressed();
		Dialog question = ShadowDialog.getLatestDialog();
		question.findViewById(R.id.keep_order_button).performClick();
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		question.findViewById(R.id.cancel_order_button).performClick();
		assertTrue(screen.isFinishing());
		// Cancelling leaves with the same result code 8 as an empty cart, and the returned
		// session's cart is empty.
		assertEquals(8, shadowOf(screen).getResultCode());
		Session2 session = (Session2) shadowOf(screen).getResultIntent().getSerializableExtra("extra_session");
		assertTrue(session.getCart().getProducts().isEmpty());
	}

	@Test
	public void aRecreatedScreenKeepsTheCartAndATimedOutOneLeavesEmpty() throws Exception {
		RestaurantDetailActivity screen = open(1);
		ProductDetailActivity product = tapProduct(2);
		product.onAddToCartClick(null);
		productDone(product);
		((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTabByTag("information");

		// Recreation comes back on the menu tab rather than the information tab chosen before,
		// while the cart total of 378 survives.
		screen = controller.recreate().get();
		assertEquals("menu", ((TabHost) screen.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertEquals("Ver mi pedido ($378)", ((Button) screen.findViewById(R.id.cart_button)).getText().toString());

		// Away for the whole timeout: the session is reset and the screen leaves for Home
		screen.leaveCalendar.add(Calendar.MINUTE, -(int) com.renretix.utils.AppConfig.SESSION_TIMEOUT_MINUTES);
		// leaveCalendar was moved back by the full timeout just before this stop and restart
		// cycle, so the screen treats the session as expired. It then finishes with result code 8
		// and an empty cart.
		controller.pause().stop().restart().start().resume();
		assertTrue(screen.isFinishing());
		assertEquals(8, shadowOf(screen).getResultCode());
		assertTrue(screen.getSession().getCart().getProducts().isEmpty());
	}
}
