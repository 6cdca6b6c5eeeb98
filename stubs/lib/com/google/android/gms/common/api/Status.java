/*
 * Stand-in for Play services' Status.
 */
package com.google.android.gms.common.api;

public class Status {

	private final boolean success;

	public Status(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
