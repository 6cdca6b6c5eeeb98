package com.renretix.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.renretix.AppResources;

import org.apache.http.HttpStatus;

/**
 * Abstract class for asynchronous tasks invoking web services.
 * 
 * 
 * @param 	<C>	Named type of the service result, which can be accesible as
 * 				an executions callback.
 */
public abstract class ServiceTask<C extends ServiceResult> extends AsyncTask<Object, Void, C> {

	/** The activity context. */
	protected Activity activity;

	/** The execution callback. */
	protected ResultCallback<C> callback;

	/** Flag indicating whether to show a progress dialog or not. */
	protected boolean showProgress = false;

	/** The progress spinner dialog. */
	private ProgressDialog progressDialog;

	/**
	 * Constructor for this class.
	 * 
	 * @param activity
	 *            the activity context
	 */
	public ServiceTask(Activity activity) {
		// The callback stays null until setCallback is called; with no callback, deliverResult
		// shows no toast and calls nothing.
		this.activity = activity;
		this.callback = null;
	}

	/**
	 * Constructor for this class.
	 * 
	 * @param activity
	 *            the activity context
	 * @param showProgress
	 *            flag indicating whether to show a progress dialog or not
	 */
	public ServiceTask(Activity activity, boolean showProgress) {
		this.activity = activity;
		this.callback = null;
		this.showProgress = showProgress;
	}

	/** {@inheritDoc} */
	@Override
	protected void onPreExecute() {
		// The dialog is created only when showProgress is set; otherwise progressDialog stays
		// null, and every dismiss path checks for that.
		if (showProgress) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// ProgressDialog builds its own layout when it is first shown, so the spinner layout
			// is set after show() to replace it.
			progressDialog.setContentView(AppResources.LayoutRes.progress_spinner);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected C doInBackground(Object... params) {
		return runRequest(params);
	}

	/**
	 * Run service request and return the result.
	 * 
	 * @param params the search parameters to invoke the web service
	 * @return the service result, or null when error
	 */
	protected C runRequest(Object... params) {
		// Any exception from request is logged and becomes a null result, which deliverResult
		// reports through onFailure.
		C result = null;
		try {
			result = request(params);
		} catch (Exception e) {
			Log.e("DeliveryApp", "Error in ws invocation", e);
		}
		return result;
	}

	/**
	 * Abstract method to invoke the web service.
	 * 
	 * @param params the search parameters to invoke the web service
	 * @return the service result, or null when error
	 * @throws Exception when error
	 */
	protected abstract C request(Object... params) throws Exception;

	/** {@inheritDoc} */
	@Override
	protected void onPostExecute(C result) {
		deliverResult(result);
	}

	/** {@inheritDoc} */
	@Override
	protected void onCancelled() {
		// A cancelled task only closes the dialog; neither onResult nor onFailure is called.
		dismissProgress();
	}

	/** Dismiss the progress spinner. */
	public void dismissProgress() {
		// If dismiss throws, the reference is still cleared, so a later call does not try again.
		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception ex) {
			progressDialog = null;
		}
	}

	/**
	 * Deliver the result to this task's callback.
	 * 
	 * @param result the result object
	 */
	protected void deliverResult(C result) {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Deliver to the result callback
			if (callback != null) {
				// Routing rules: 200 goes to onResult unchanged, null goes to onFailure, and any
				// other code also goes to onResult, with statusCode set to 0 unless the code and
				// message pair is one listed below.
				if ((result != null) && (result.statusCode == HttpStatus.SC_OK)) {
					callback.onResult(result);
				} else if (result == null) {
					callback.onFailure();
				} else {
					switch (result.statusCode) {
					case HttpStatus.SC_BAD_REQUEST:
						if (result.message != null) {
							// These listed 400 messages reach onResult with status 400 kept, so
							// the caller can react to each message.
							if (result.message.equals("USR_EXISTING_EMAIL")) {
								callback.onResult(result);
							} else if (result.message.equals("USR_INVALID_EMAIL")) {
								callback.onResult(result);
							} else if (result.message.equals("USR_INCORRECT_PASSWORD")) {
								callback.onResult(result);
							} else if (result.message.equals("USR_INVALID_IDENTITYCARD")) {
								callback.onResult(result);
							} else if (result.message.equals("USR_INVALID_CREDENTIALS")) {
								callback.onResult(result);
							} else if (result.message.equals("RVW_CANT_REVIEW")) {
								callback.onResult(result);
							} else if (result.message.equals("RST_CLOSED")) {
								callback.onResult(result);
							} else if (result.message.equals("RST_OPENS_LATER")) {
								callback.onResult(result);
							} else if (result.message.equals("RST_NO_PREORDER")) {
								callback.onResult(result);
							} else if (result.message.equals("RST_NOT_ONLINE")) {
								callback.onResult(result);
							} else if (result.message.equals("ORD_INVALID_DELIVERY_DATE")) {
								callback.onResult(result);
							} else if (result.message.equals("USR_INVALID_MOBILE")) {
								callback.onResult(result);
							} else if (result.message.equals("CEP_NOT_EXISTS")) {
								callback.onResult(result);
							} else if (result.message.equals("USR_NOT_EXISTS")) {
								callback.onResult(result);
							} else if (result.message.equals("USR_FACEBOOK_NO_MAIL")) {
								callback.onResult(result);
							} else if (result.message.equals("ORDER_INVALID_DATA")) {
								callback.onResult(result);
							} else {
								Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show();
								// A 400 with any other message is shown as a toast and passed on
								// with code 0.
								result.statusCode = 0;
								callback.onResult(result);
							}
						} else {
							Toast.makeText(activity, AppResources.StringRes.server_error, Toast.LENGTH_SHORT).show();
							result.statusCode = 0;
							callback.onResult(result);
						}

						break;

					case HttpStatus.SC_UNAUTHORIZED:
						if (result.message != null) {
							if (result.message.equals("USR_FACEBOOK")) {
								callback.onResult(result);
							} else if (result.message.equals("USR_INVALID_CREDENTIALS")) {
								callback.onResult(result);
							} else {
								// An unlisted 401 message is passed on with code 0 and no toast.
								result.statusCode = 0;
								callback.onResult(result);
							}
						} else {
							Toast.makeText(activity, AppResources.StringRes.server_error, Toast.LENGTH_SHORT).show();
							result.statusCode = 0;
							callback.onResult(result);
						}

						break;

					case HttpStatus.SC_NOT_FOUND:
						if (result.message != null) {
							// A 404 whose message is anything other than CEP_NOT_FOUND is passed on
							// with code 0 and no toast.
							if (result.message.equals("CEP_NOT_FOUND")) {
								callback.onResult(result);
							} else {
								result.statusCode = 0;
								callback.onResult(result);
							}
						} else {
							Toast.makeText(activity, AppResources.StringRes.server_error, Toast.LENGTH_SHORT).show();
							result.statusCode = 0;
							callback.onResult(result);
						}

						break;

					case HttpStatus.SC_INTERNAL_SERVER_ERROR:
						Toast.makeText(activity, AppResources.StringRes.server_error, Toast.LENGTH_SHORT).show();
						result.statusCode = 0;
						callback.onResult(result);
						break;

					default:
						Toast.makeText(activity, AppResources.StringRes.unexpected_error, Toast.LENGTH_SHORT).show();
						result.statusCode = 0;
						callback.onResult(result);
						break;
					}

				}
			}
			// The activity reference is dropped after delivery, and also when a callback throws.
			activity = null;

		} catch (Exception e) {
			System.out.println(e);
			activity = null;
		}
	}

	/**
	 * Set this task's callback.
	 * 
	 * @param callback the callback
	 */
	public void setCallback(ResultCallback<C> callback) {
		this.callback = callback;
	}
}
