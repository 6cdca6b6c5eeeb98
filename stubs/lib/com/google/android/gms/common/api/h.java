/*
 * Stand-in for Play services' ResultCallback, under the obfuscated name the screens use: a(R) is
 * onResult.
 */
package com.google.android.gms.common.api;

public interface h<R> {

	void a(R result);
}
