/*
 * Reuses the parent's address search whole and changes two things: the city fallback set after the
 * parent's onCreate, and starting HomeActivity after the parent's own finishing step.
 */
package com.renretix;

import android.content.Intent;
import android.os.Bundle;

/**
 * The address search of SearchByAddressActivity when no HomeActivity waits for its result: Home
 * hands over to it with the session's city cleared and finishes. A chosen address opens
 * HomeActivity again with the session.
 */
public class SearchByAddressActivityAux extends SearchByAddressActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The parent reads the intent here and sets session and selectedCity, both of which are
		// used just below.
		super.onCreate(savedInstanceState);
		// The search reads the session's country; until an address is chosen it is the city handed over.
		if (session.getCity() == null) {
			session.setCity(selectedCity);
		}
	}

	@Override
	void finishWithResult() {
		// The parent's finishing step runs first; Home is then started with the same session
		// object.
		super.finishWithResult();
		Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("extra_session", session);
		startActivity(intent);
	}
}
