/*
 * Stand-in for Google Tag Manager's DataLayer (Play services). No tags fire here; the pushed
 * values make up the layer's model.
 */
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

import android.util.Log;

public class DataLayer {

	private final Map<String, Object> model = new HashMap<String, Object>();

	DataLayer() {
	}

	public void push(String key, Object value) {
		// Replaces the key outright; the library's push merges nested maps.
		model.put(key, value);
		Log.v("GTM", "dataLayer " + model);
	}
}
