/*
 * Stand-in for Play services' PendingResult. The result is delivered on the main thread, as the
 * real one does.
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

	/**
	 * The timeout is ignored here, unlike the library's.
	 */
	public void setResultCallback(final ResultCallback<R> callback, long time, TimeUnit unit) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result);
			}
		});
	}
}
