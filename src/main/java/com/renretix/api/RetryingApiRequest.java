/*
 * Adds retries and token refresh to ApiRequest. execute runs up to three attempts and retries only
 * when an attempt throws. Each attempt performs the normal call. If the reply is 403
 * INVALID_TOKEN, it asks for new tokens with the saved refresh token, saves the tokens and country
 * data, and checks the installed version against the server minimum. When the check passes, the
 * same bound request is sent once more; when it fails, a dialog that cannot be cancelled is shown
 * on the UI thread, telling the user to update or saying the app is blocked.
 */
package com.renretix.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renretix.api.init.ApiTokenResponse;
import com.renretix.api.init.TokenRefreshRequest;
import com.renretix.utils.VersionParser;
import com.renretix.utils.Tuple;
import com.renretix.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpStatus;

public abstract class RetryingApiRequest<R extends ServiceResult> extends ApiRequest<R> {

	/**
	 * Counts the attempts that threw during the current execute; it is reset at the start of each
	 * call.
	 */
	private int retryCount;
	/**
	 * Holds the same activity as the inherited field; it is used for the refresh request, stored
	 * settings and the dialog.
	 */
	Activity activity2;
	private String appVersion;
	/**
	 * Written on the UI thread when the dialog is built, and read later by the update button's
	 * click handler.
	 */
	private CharSequence processName;
	String updateMessage;
	

	public RetryingApiRequest(Activity activity, Class<R> responseClass) {
		super(activity, responseClass);
		activity2 = activity;
		retryCount = 0;
	}

	/**
	 * An attempt that returns, even with an error status, ends the loop at once. After three
	 * exceptions the last one is rethrown, so lastException is never null at the throw.
	 */
	@Override
	public R execute(Object... params) throws Exception {
		retryCount = 0;
		Exception lastException = null;
		// up to three attempts; the last exception is rethrown
		while (retryCount < 3) {
			try {
				return attempt(params);
			} catch (Exception ex) {
				lastException = ex;
				retryCount++;
			}
		}
		throw lastException;
	}
	
	/**
	 * isInvalidToken is tested first, so the refresh call happens only on a 403 INVALID_TOKEN.
	 * send() resends the parameters still bound by executeOnce and builds fresh headers. There is
	 * only one resend; a second invalid-token reply is returned as it is.
	 */
	protected R attempt(Object... params) throws Exception{
		R response = executeOnce(params);
		if(isInvalidToken(response) && checkVersion(response)){
			response = send();
		}
		return response;
	}
	
	
	/**
	 * Goes through ApiRequest.execute, which clears and rebinds the parameters before sending.
	 */
	protected R executeOnce(Object... params) throws Exception {

		return super.execute(params);
	}
	
	protected boolean checkVersion(R response) throws Exception{
		boolean isValid = false;
		
		TokenRefreshRequest versionCheck = new TokenRefreshRequest(activity2);
		ApiTokenResponse response2;
		String accessToken;
		String refreshToken;
		

		// A refresh reply other than 200 returns false without saving anything and without a
		// dialog, so attempt returns the original 403 result.
		response2 = versionCheck.execute(AppUtils.getRefreshToken(activity2));
		if (response2.statusCode == HttpStatus.SC_OK) {

			accessToken = response2.getData().getApiToken();
			// Strips the scheme word before storing, e.g. "Bearer abc" is stored as "abc".
			accessToken = accessToken.replace("Bearer", "").trim();
			AppUtils.saveAccessToken(activity2.getApplicationContext(), accessToken);
			refreshToken = response2.getData().getRefreshToken();
			AppUtils.saveRefreshToken(activity2.getApplicationContext(), refreshToken);

			ArrayList<Tuple> currencies = new ArrayList<Tuple>();

			// Stores one Tuple per country, holding its currency symbol and its short name.
			for (int i = 0; i < response2.getCountries().size(); i++) {
				currencies.add(new Tuple(response2.getCountries().get(i).getCurrencySymbol(), response2.getCountries().get(i).getShortName()));
			}

			AppUtils.saveCountryCurrencies(activity2.getApplicationContext(), currencies);
			AppUtils.saveCountryCode(activity2.getApplicationContext(), response2.getData().getCountryCode());

			try {
				appVersion = activity2.getPackageManager().getPackageInfo(activity2.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				Log.v("Error renovando token", e.getMessage());
			}

			Double installedVersion = VersionParser.parseVersion(appVersion);
			Double minimumVersion = VersionParser.parseVersion(response2.getData().getMinimumVersion());
			
			// Valid only when the installed value is not below the minimum and neither block flag
			// is set; for example, parsed values 1.5 against a minimum of 1.6 lead to the dialog.
			if (!(installedVersion < minimumVersion) && !response2.getData().isBlockByVersion() && !response2.getData().isBlockApplication()){
				isValid = true;
			} else {
			
				// A Portuguese locale gets the Portuguese server message; any other language gets
				// the Spanish one.
				if(Locale.getDefault().getLanguage().equals("pt")){
					updateMessage = response2.getData().getPortugueseMessage();
				}else{
					updateMessage = response2.getData().getSpanishMessage();
				}
				
				// The dialog is built on the UI thread. checkVersion does not wait for it and
				// returns false at once.
				activity2.runOnUiThread(new Runnable() {
					public void run() {
						try {

							int identifier = 0;
							final Dialog dialog = new Dialog(activity2);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							// With cancel disabled, back cannot close the dialog; any failure
							// while building it is caught below and logged, and no dialog appears.
							dialog.setCancelable(false);
							identifier = activity2.getResources().getIdentifier("connection_error", "layout", "com." + AppUtils.getAppName(activity2));
							dialog.setContentView(identifier);
							identifier = activity2.getResources().getIdentifier("textView_ConectionError_Header", "id", "com." + AppUtils.getAppName(activity2));
							TextView headerText = ((TextView) dialog.findViewById(identifier));
							headerText.setPadding(0, 0, 0, 0);
							headerText.setGravity(Gravity.CENTER);
							identifier = activity2.getResources().getIdentifier("textViewConectionErrorWarning", "id", "com." + AppUtils.getAppName(activity2));
							TextView warningText = ((TextView) dialog.findViewById(identifier));
							warningText.setGravity(Gravity.CENTER);
							identifier = activity2.getResources().getIdentifier("buttonAceptarConectionError", "id", "com." + AppUtils.getAppName(activity2));
							Button aceptar = ((Button) dialog.findViewById(identifier));
							identifier = activity2.getResources().getIdentifier("select_address_title", "string", "com." + AppUtils.getAppName(activity2));
							headerText.setText(activity2.getString(identifier));
							// When the app is blocked, the server message is shown and the button
							// is hidden, leaving no way to close the dialog; otherwise a local
							// text is shown with the button.
							if (response2.getData().isBlockApplication())
								{warningText.setText(updateMessage);
								aceptar.setVisibility(View.GONE);}

							else

							{
								identifier = activity2.getResources().getIdentifier("version_oldVersionBlock_msg", "string", "com." + AppUtils.getAppName(activity2));
								warningText.setText(activity2.getString(identifier));
							}

							ActivityManager actvityManager = (ActivityManager) activity2.getSystemService(Activity.ACTIVITY_SERVICE);
							List<ActivityManager.RunningAppProcessInfo> procesList = actvityManager.getRunningAppProcesses();

							// the app's own process name is used as the store package id
							for (ActivityManager.RunningAppProcessInfo ps : procesList) {
								if (ps.processName.contains(AppUtils.getAppName(activity2))) {
									processName = ps.processName;
									break;
								}
							}

							aceptar.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Opens the store page through a market URI first and falls
									// back to the web page when no activity handles that URI.
									if (!response2.getData().isBlockApplication()) {
										try {

											activity2.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + processName.toString())));

										} catch (ActivityNotFoundException anfe) {
											activity2.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + processName.toString())));
										}
									}
								}
							});

							dialog.show();

						} catch (Exception e) {
							Log.v("Thread de Alert Dialog", "WindowTokenException");
						}
					}
				});


			}
		}
		return isValid;

	}
	
	/**
	 * The message must equal "INVALID_TOKEN", which is the code text ApiRequest takes from the
	 * body of a non-200 reply.
	 */
	private boolean isInvalidToken(R response) {
		return response.statusCode == HttpStatus.SC_FORBIDDEN && response.message.equals("INVALID_TOKEN");
	}
}
