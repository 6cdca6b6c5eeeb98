/*
 * Stand-in for Google Tag Manager's Container (Play services): the values of a container.
 */
package com.google.android.gms.tagmanager;

import java.util.Map;

public class Container {

	/**
	 * No getters here, unlike the library's getString or getLong.
	 */
	private final Map<String, Object> values;

	Container(Map<String, Object> values) {
		this.values = values;
	}
}
