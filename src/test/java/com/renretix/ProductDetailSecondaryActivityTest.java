/*
 * Exercises the screen that fills one option group slot by slot. Each slot is a button in
 * options_container whose text is "Opción N" above the chosen value, or "Sin elegir" when nothing
 * is chosen. Tapping a slot opens a dialog listing the group's values. The tests cover choosing
 * each slot on its own, accept reopening an empty slot's list, the selected values returned in
 * slot order, the checked mark when the screen is reopened, and leaving through Up or after the
 * session timeout without a choice.
 */
package com.renretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renretix.api.StubApi;
import com.renretix.model.ProductOption;
import com.renretix.model.ProductOptionValue;
import com.renretix.products.ProductOptionsLoader;
import com.renretix.products.ProductOptionsResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The choice of one option group's values, a slot at a time: the pizza of the stand-in server
 * whose "Gusto" group has two slots (Napolitana, Fugazzeta, Calabresa +$30).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailSecondaryActivityTest {

	/**
	 * Every call to open replaces both fields, so after reopening they point at the new screen and
	 * its slot container.
	 */
	private ProductDetailSecondaryActivity screen;
	private LinearLayout slots;

	@Before
	public void openTheGroup() throws Exception {
		Activity host = StubApi.activity();
		// Before each test, loads the option groups of product 2002 and opens the screen on the
		// first group.
		open(((ProductOptionsResult) StubApi.run(new ProductOptionsLoader(host), 2002L)).getProductOptions().get(0));
	}

	/** Opens the screen as the product screen does, for this group. */
	private void open(ProductOption group) throws Exception {
		Intent intent = new Intent().putExtra("extra_session", Screens.session()).putExtra("extra_menu_product_option", group);
		screen = Robolectric.buildActivity(ProductDetailSecondaryActivity.class, intent).setup().get();
		slots = (LinearLayout) screen.findViewById(AppResources.IdRes.options_container);
	}

	private String slot(int index) {
		return ((Button) slots.getChildAt(index)).getText().toString();
	}

	private static ListView shownList() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return (ListView) dialog.findViewById(AppResources.IdRes.options_list);
	}

	private static CheckedTextView value(ListView list, int position) {
		// Builds a fresh row view with a null convertView, so its checked state reflects the
		// adapter at this moment.
		return (CheckedTextView) list.getAdapter().getView(position, null, list);
	}

	@Test
	public void eachSlotIsChosenOnItsOwnAndAcceptWantsThemAll() throws Exception {
		assertEquals(2, slots.getChildCount());
		assertEquals("Opción 1\nSin elegir", slot(0));

		slots.getChildAt(1).performClick();
		ListView values = shownList();
		assertEquals("Gusto", ((TextView) ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.dialog_title)).getText().toString());
		assertEquals("Calabresa (+$30)", value(values, 2).getText().toString());
		// Position 2 is the third value, whose label carries its +$30 surcharge. Only the tapped
		// slot changes; slot 0 stays unchosen.
		values.performItemClick(null, 2, 2);
		assertEquals("Opción 2\nCalabresa", slot(1));
		assertEquals("Opción 1\nSin elegir", slot(0));

		// Accept with a slot empty opens that slot's list instead of leaving
		screen.onAcceptClick(null);
		assertFalse(screen.isFinishing());
		// The list that the rejected accept opened belongs to slot 0, so choosing position 0 fills
		// that slot.
		shownList().performItemClick(null, 0, 0);
		assertEquals("Opción 1\nNapolitana", slot(0));
		assertEquals("Opción 2\nCalabresa", slot(1));

		screen.onAcceptClick(null);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		ProductOption chosen = (ProductOption) shadowOf(screen).getResultIntent().getSerializableExtra("extra_menu_product_option");
		StringBuilder names = new StringBuilder();
		for (ProductOptionValue v : chosen.getSelectedValues())
			names.append(v.getName()).append(';');
		// The selected values come back in slot order, each name followed by a semicolon.
		assertEquals("Napolitana;Calabresa;", names.toString());

		// Opened again for the chosen group, a slot's list marks its value; cancelling keeps it
		open(chosen);
		assertEquals("Opción 2\nCalabresa", slot(1));
		slots.getChildAt(1).performClick();
		assertTrue(value(shownList(), 2).isChecked());
		assertFalse(value(shownList(), 0).isChecked());
		// Cancelling the value dialog must leave the slot's earlier choice in place.
		ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.cancel_button).performClick();
		assertEquals("Opción 2\nCalabresa", slot(1));
	}

	@Test
	public void upAndTheTimeoutLeaveWithoutAChoice() {
		// Up, sent as android.R.id.home, finishes the screen with RESULT_CANCELED and no result
		// intent at all.
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertNull(shadowOf(screen).getResultIntent());

		ActivityController<ProductDetailSecondaryActivity> again = Robolectric
				.buildActivity(ProductDetailSecondaryActivity.class, screen.getIntent()).setup();
		// Moves lastAccessTime back by the whole timeout, cast to int for Calendar.add. The pause
		// and resume that follow then see the session as expired.
		again.get().lastAccessTime.add(Calendar.MINUTE, -(int) com.renretix.utils.AppConfig.SESSION_TIMEOUT_MINUTES);
		again.pause().resume();
		assertTrue(again.get().isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again.get()).getResultCode());
	}
}
