/*
 * Stand-in for Play services' Status: e() is isSuccess().
 */
package com.google.android.gms.common.api;

public class Status {

	private final boolean success;

	public Status(boolean success) {
		this.success = success;
	}

	public boolean e() {
		return success;
	}
}
