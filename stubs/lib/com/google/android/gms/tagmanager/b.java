/*
 * Stand-in for Google Tag Manager's ContainerHolder (Play services), under the obfuscated name the
 * screens use: b() is getStatus(), c() is getContainer().
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Status;

public class b {

	private final Status status;

	private final Container container;

	b(Status status, Container container) {
		this.status = status;
		this.container = container;
	}

	public Status b() {
		return status;
	}

	public Container c() {
		return container;
	}
}
