/*
 * Stand-in for Play services' PendingResult: a(callback, time, unit) is setResultCallback with a
 * timeout. The result is delivered on the main thread, as the real one does.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {

	private final R result;

	/** The result, already at hand, that the callback gets. */
	public PendingResult(R result) {
		this.result = result;
	}

	public void a(final h<R> callback, long time, TimeUnit unit) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.a(result);
			}
		});
	}
}
