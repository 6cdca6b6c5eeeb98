/*
 * Stand-in for the Facebook SDK 3.x RequestAsyncTask: runs its requests after the caller returns
 * and gives each callback its response on the main thread.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class RequestAsyncTask {

	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public RequestAsyncTask execute() {
		// The requests themselves run on the main thread, unlike the SDK's background thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request request : requests) {
					Response response = request.execute();
					if (request.callback != null) {
						request.callback.onCompleted(response);
					}
				}
			}
		});
		return this;
	}
}
