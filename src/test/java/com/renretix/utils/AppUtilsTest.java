/*
 * Walks one Context through the stored selections the home list is searched by. Only one kind is
 * active at a time: a saved address, a found street or an area. Switching one on, or setting the
 * area to -1, clears the others. The GPS flag stands apart: turning it off keeps the street, and
 * clearing the address leaves current location in use.
 */
package com.renretix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renretix.model.Address2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The place the home list is searched for, as the screens store and read it. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theListIsSearchedForOnePlaceAtATime() {
		Address2 home = new Address2();
		home.setStreet("Bulevar España");
		AppUtils.saveSelectedAddress(context, home);
		assertTrue(AppUtils.isAddressSelected(context));
		assertEquals("Bulevar España", AppUtils.getSelectedAddress(context).getStreet());

		AppUtils.setAddressFound(context, true);
		assertTrue(AppUtils.isStreetSelected(context));
		// Marking the address as found switches the selection to a street and drops the address
		// selection.
		assertFalse(AppUtils.isAddressSelected(context));

		AppUtils.setUseGpsLocation(context, false);
		assertTrue(AppUtils.isStreetSelected(context));

		AppUtils.setAreaId(context, 11L);
		assertTrue(AppUtils.isAreaSelected(context));
		AppUtils.setAreaId(context, -1L);
		// Setting the area id to -1 clears the area and also the street chosen before it.
		assertFalse(AppUtils.isAreaSelected(context) || AppUtils.isStreetSelected(context));

		AppUtils.setUseGpsLocation(context, true);
		assertTrue(AppUtils.isUsingCurrentLocation(context));
		AppUtils.clearAddressSelection(context);
		assertNull(AppUtils.getSelectedAddress(context));
		// Clearing the address selection removes the stored address but does not touch the GPS
		// flag.
		assertTrue(AppUtils.isUsingCurrentLocation(context));
	}
}
