package com.renretix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.renretix.analytics.Analytics;
import com.renretix.api.ResultCallback;
import com.renretix.api.init.ApiTokenResponse;
import com.renretix.api.init.ApiTokenTask;
import com.renretix.api.lookup.CityLookupResponse;
import com.renretix.api.lookup.CityLookupTask;
import com.renretix.api.tracking.TrackingData;
import com.renretix.api.tracking.TrackingTask;
import com.renretix.api.requests.GetSavedAddressResult;
import com.renretix.api.requests.GetSavedAddressTask;
import com.renretix.model.City;
import com.renretix.model.Country;
import com.renretix.model.Session2;
import com.renretix.utils.AppUtils;
import com.renretix.utils.ScreenNames;
import com.renretix.utils.TagManagerUtils;
import com.renretix.utils.VersionParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RenreTixActivity extends Activity
{
	// session object to share information between activities
	private Session2 session;
	
	// index 0 holds the name of the last invoked API, used to retry it from the error dialog
	private ArrayList<Object> pendingCalls = new ArrayList<Object>();
	
	// in-process dialogs
	Dialog errorDialog;
	Dialog infoDialog;
	int dialogId;
	private CharSequence processName;
	
	// task variables 
	private ApiTokenTask initTask;
	private TrackingTask trackingTask;
	private GetSavedAddressTask locationsTask;
	private CityLookupTask analyticsTask;
	ApiTokenResponse initResult;
	private String authToken;
	
	private String appVersion;
	
	Tracker tracker;
	String clientId = "";

	private String dialogMessage;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (!AppUtils.isDebugMode(this))
		{
			com.b.a.d.a(this);
		}
		
		if(getResources().getBoolean(AppResources.BoolRes.use_appsflyer))
		{
			AppsFlyerLib.sendTracking(getApplicationContext());
		}
		
		com.a.a.a_2.a(this, AppUtils.getAnalyticsKey(getApplicationContext()));
		
		// On first launch the stored preferences and user data are reset to their initial values.
		if (AppUtils.isFirstLaunch(this))
		{
			AppUtils.setShowOnboarding(getApplicationContext(), true);
			AppUtils.setShowLocationPrompt(getApplicationContext(), true);
			AppUtils.setShowRatingPrompt(getApplicationContext(), true);
			AppUtils.clearUserData(getApplicationContext());
			AppUtils.setTutorialSeen(getApplicationContext(), false);
			AppUtils.setPushRegistered(getApplicationContext(), false);
			AppUtils.setLastOrderId(getApplicationContext(), -1L);
			AppUtils.setRated(getApplicationContext(), false);
		}
		
		System.out.println(getString((AppResources.StringRes.build_label)));
		AppUtils.saveBuildLabel(getApplicationContext(), getString(AppResources.StringRes.build_label));
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(AppResources.LayoutRes.activity_pedidos_ya);

		((RenreTix) getApplication()).initialize();

		// Milliseconds since the epoch.
		long currentTime = Calendar.getInstance().getTime().getTime();
		AppUtils.saveStartTime(getApplicationContext(), currentTime);
		String currLanguage = Locale.getDefault().getLanguage();
		System.out.println(currLanguage);
		
		
		// Five placeholders make index 0 exist, so the set(0, ...) in each start method does not
		// throw; this must run before startAppInit.
		for (int i = 0; i < 5; i++)
			pendingCalls.add(new Object());
		
		// create session
		session = new Session2();

		// start APP Init
		startAppInit();

		try
		{
			// The init callback parses this value for the version comparison.
			appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		}	
		catch (NameNotFoundException e)
		{
			Log.v("RenreTix", e.getMessage());
		}
		
		if(getResources().getBoolean(AppResources.BoolRes.use_tag_manager)){
			TagManager tagManager = TagManager.getInstance(this);
			tagManager.setVerboseLoggingEnabled(true);

			// On Success & Failure Callbacks with 2 seconds timeout
			tagManager.loadContainerPreferNonDefault(getString(AppResources.StringRes.gtm_container_id), AppResources.RawRes.gtm_default_container)
					.setResultCallback(new com.google.android.gms.common.api.ResultCallback<ContainerHolder>()
					{
				@Override
				public void onResult(ContainerHolder containerHolder)
				{
					TagManagerUtils.setContainerHolder(containerHolder);
					containerHolder.getContainer();
					if (!containerHolder.getStatus().isSuccess())
					{
						Log.e("GTM", "failure loading container");
						TagManager.getInstance(getApplicationContext()).getDataLayer().push("event_type", "Open");
					}
					else
					{
						TagManagerUtils.setContainerHolder(containerHolder);
					}
				}
					}, 2L, TimeUnit.SECONDS);
	}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		if (getResources().getBoolean(AppResources.BoolRes.use_appsflyer))
		{
			AppsFlyerLib.onActivityResume(this);
		}
		
		com.a.a.a_2.b();
		
		// track this screen
		Analytics.trackScreen("RenreTixActivity", session, null, AppUtils.getClientId(getApplicationContext()));
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		if(getResources().getBoolean(AppResources.BoolRes.use_appsflyer))
		{
			AppsFlyerLib.onActivityPause(this);
		}
		
		com.a.a.a_2.c();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Tasks may still be running when the activity is destroyed; they are cancelled here, and
		// the progress views they own are dismissed.
		if (initTask != null)
			initTask.cancel(true);
		if (locationsTask != null)
		{
			locationsTask.dismissProgress();
			locationsTask.cancel(true);
		}
		if (analyticsTask != null)
		{
			analyticsTask.dismissProgress();			
			analyticsTask.cancel(true);
		}
		if (trackingTask != null)
		{
			trackingTask.dismissProgress();			
			trackingTask.cancel(true);
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// The button listeners read dialogId later, so it must hold the id of the dialog being
		// built.
		dialogId = id;
		
		// 70: app disabled, 72: update required
		if (70 == id || 72 == id)
		{
			errorDialog = new Dialog(this);
			errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			errorDialog.setCancelable(false);
			errorDialog.setContentView(AppResources.LayoutRes.dialog_message);
			
			TextView header = (TextView) errorDialog.findViewById(AppResources.IdRes.dialog_title);
			
			header.setPadding(0, 0, 0, 0);
			header.setGravity(Gravity.CENTER);
			header.setText(getString(AppResources.StringRes.update_title));
			
			TextView txt = (TextView) errorDialog.findViewById(AppResources.IdRes.dialog_text);
			txt.setGravity(Gravity.CENTER);
			Button fin = (Button) errorDialog.findViewById(AppResources.IdRes.dialog_button);
			
			if (70 == id)
				txt.setText(dialogMessage);
			else
				txt.setText(getString((AppResources.StringRes.update_required_message)));

			// The first running process whose name contains the app process name is used as the
			// package id in the store links below.
			ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> apps = manager.getRunningAppProcesses();
			PackageManager packageManager = getPackageManager();
			Iterator<RunningAppProcessInfo> itr = apps.iterator();
          
			while(itr.hasNext())
			{
				RunningAppProcessInfo proInfo = itr.next();
              	
				if (proInfo.processName.contains(AppUtils.getAppName(this)))
				{
					processName = proInfo.processName;
					break;
				}
            }
			
          fin.setOnClickListener(new View.OnClickListener()
          {
        	  @Override
        	  public void onClick(View view)
        	  {
          			if (dialogId == 72)
          			{
          				try
          				{
          					startActivity(new Intent(Intent.ACTION_VIEW, Uri
          							.parse("market://details?id=" + processName.toString())));
          				}
          			    catch (android.content.ActivityNotFoundException anfe)
          			    {
          			        // The market scheme throws ActivityNotFoundException when no app
          			        // handles it, so the web store page is opened instead.
          			        startActivity(new Intent(Intent.ACTION_VIEW, 
          			        		Uri.parse("http://play.google.com/store/apps/details?id=" + processName.toString())));
          			    }

          			}
          			else
          			{
          				finish();
          			}
        	  }
          });
          
			return errorDialog;
		}		
		else if (71 == id)
		{
			errorDialog = new Dialog(this);
			errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			errorDialog.setCancelable(false);
			errorDialog.setContentView(AppResources.LayoutRes.dialog_message);
			
			TextView header = (TextView) errorDialog.findViewById(AppResources.IdRes.dialog_title);
			header.setPadding(0, 0, 0, 0);
			header.setGravity(Gravity.CENTER);
			header.setText(getString(AppResources.StringRes.optional_update_title));
			
			TextView txt = (TextView) errorDialog.findViewById(AppResources.IdRes.dialog_text);
			txt.setText(getString(AppResources.StringRes.optional_update_message));
			txt.setGravity(Gravity.CENTER);
			Button fin = (Button) errorDialog.findViewById(AppResources.IdRes.dialog_button);
			
            // Optional update: the button continues startup with the stored init result.
            fin.setOnClickListener(new View.OnClickListener()
            {
            	@Override
            	public void onClick(View view)
            	{
            		applyInitResult();
            	}
            });

            return errorDialog;
		}		
		else if (59 == id)
		{
			infoDialog = new Dialog(this);
			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			infoDialog.setCancelable(false);
			infoDialog.setContentView(AppResources.LayoutRes.dialog_message);
			Button fin = (Button) infoDialog.findViewById(AppResources.IdRes.dialog_button);

            // Each start method overwrites index 0 just before executing, so this retries the most
            // recently started request. logEvent does not record a name, so a lookup result
            // retries whatever ran before it.
            fin.setOnClickListener(new View.OnClickListener()
            {
            	@Override
            	public void onClick(View view)
            	{
						// retry the last invoked API
						if (pendingCalls.get(0).equals("invokeAPPInit"))
						{
							startAppInit();
						}
						else if (pendingCalls.get(0).equals("invokeGetMyLocations"))
						{
							startLocationsFetch();
						}
						else if (pendingCalls.get(0).equals("invokeAmplitudeTracking"))
						{
							startAmplitudeTracking();
						}
            		
	            	infoDialog.dismiss();
            	}
            });

            return infoDialog;

		}
		else
		{
			return super.onCreateDialog(id);
		}
	}
	
	private void startAppInit()
	{
		initTask = new ApiTokenTask(this, session);
		initTask.setCallback(initCallback);
		// The name is recorded before execute so that a failure callback's retry dialog restarts
		// this request.
		pendingCalls.set(0, "invokeAPPInit");
		initTask.execute(AppUtils.getDeviceId(getApplicationContext()));
	}

	/**
	 * Handles the result of the app init request
	 */
	private ResultCallback<ApiTokenResponse> initCallback = new ResultCallback<ApiTokenResponse>() {

		@Override
		public void onFailure() {
			try {
				showDialog(59);
			} catch (Exception e) {
				System.out.println(e);
			}
		}

		@Override
		public void onResult(ApiTokenResponse result) {
			if (result != null && result.statusCode != 0) {
				authToken = result.getData().getApiToken().replace("Bearer", "").trim();
				Log.i("RenreTix", Locale.getDefault().getLanguage());

				if (AppUtils.isDebugMode(RenreTixActivity.this)) {

					Log.i("RenreTix", authToken);
				}

				Double app = VersionParser.parseVersion(appVersion);
				Double min = VersionParser.parseVersion(result.getData().getMinimumVersion());
				Double last = VersionParser.parseVersion(result.getData().getVersion());

				if (AppUtils
						.getSavedCity(getApplicationContext()) != null) {
					// if a returned country has the saved country's short name but another id, reset the saved city
					Country aux = AppUtils.getSavedCity(getApplicationContext())
							.getCountry();

					// Clearing the saved city does not stop the loop; aux still refers to the
					// country read before it.
					for (int i = 0; i < result.getCountries().size(); i++) {
						if (aux.getShortName().equals(
								((Country) result.getCountries().get(i))
										.getShortName())) {
							if (aux.getId().equals(((Country) result.getCountries()
									.get(i)).getId()))
								continue;
							AppUtils
									.saveCity(getApplicationContext(),
											null);
						}
					}
				}

				// Reaching a dialog keeps startup waiting. Disabled wins over any update. Being
				// below min or having updateRequired forces 72. Otherwise 71: below last only.
				if ((app < min) || result.getData().isBlockApplication() || (app < last)) {
					// Stored before the dialog is shown because the optional update button calls
					// applyInitResult, which reads it.
					initResult = result;
					// Portuguese ("pt", as Brazil's devices give it) selects the Brazil message;
					// every other locale gets the default one.
					if (Locale.getDefault().getLanguage().equals("pt")) {
						dialogMessage = result.getData().getPortugueseMessage();
					} else {
						dialogMessage = result.getData().getSpanishMessage();
					}
					if (result.getData().isBlockApplication()) {
						showDialog(70);
					} else {
						if (app < min || result.getData().isBlockByVersion())
							showDialog(72);
						else
							showDialog(71);
					}

				} else {
					initResult = result;
					applyInitResult();
				}
			} else {
				logEvent("AppInit", session.getCity(), session.getLocation());
			}

		}

	};

	private void applyInitResult() {

		// Home matches the device's place against these countries.
		session.setCountries(initResult.getCountries());
		// copy the user data into the session
		if (initResult.getUser() != null) {
			// The guest flag is only changed when the response carries a user; tracking starts
			// either way.
			AppUtils.setGuest(getApplicationContext(), false);

			session.setUserId(initResult.getUser().getId());

			session.setUserType(initResult.getUser().getUserType());

			session.setCartId(initResult.getUser().getCartId());

			session.setFavorites(initResult.getUser().getFavorites());

			session.setUserName(initResult.getUser().getName());

			session.setUserLastName(initResult.getUser().getLastName());

			session.setUserPhone(initResult.getUser().getMobile());

			session.setUserEmail(initResult.getUser().getEmail());

			session.setOrderHistory(initResult.getUser().getOrderHistory());

			session.setCreditCards(initResult.getUser().getCreditCards());

			session.setSessionToken(initResult.getUser().getSessionToken());
		
			session.setNewsletter(initResult.getUser().isReceivesNewsletter());

		}
		
		startAmplitudeTracking();
	}

	private void startAmplitudeTracking() {
		trackingTask = new TrackingTask(this, session);
		trackingTask.setCallback(trackingCallback);
		pendingCalls.set(0, "invokeAmplitudeTracking");
		trackingTask.execute();
	}

	private ResultCallback<TrackingData> trackingCallback = new ResultCallback<TrackingData>() {

		@Override
		public void onFailure() {
			try {
				showDialog(59);
			} catch (Exception e) {
				System.out.println(e);
			}
		}

		@Override
		public void onResult(TrackingData result) {
			if (result == null || result.statusCode != 0) {
				TrackingData saved = (TrackingData) AppUtils
						.getSavedTracking(getApplicationContext());

				// if saved tracking is different
				if (result != null && saved != null && !saved.equals(result)) {
					AppUtils
							.saveTracking(getApplicationContext(), result);
				} else if (saved == null && result != null) {
					AppUtils
							.saveTracking(getApplicationContext(), result);
				}

				// A logged-in user, meaning one present in the init result, goes on to fetch saved
				// addresses when a city is saved.
				if (initResult.getUser() != null)
					routeAfterTracking(true);
				else
					routeAfterTracking(false);
			} else {
				logEvent("invokeAmplitudeTracking", session.getCity(), session.getLocation());
			}
		}

	};

	private ResultCallback<CityLookupResponse> analyticsCallback = new ResultCallback<CityLookupResponse>() {

		@Override
		public void onFailure() {
			
			try {
				showDialog(59);
			} catch (Exception e) {
				System.out.println(e);
			}
			
		}

		@Override
		public void onResult(CityLookupResponse result) {
			
			// Any lookup result, not only a failure, shows the retry dialog.
			showDialog(59);
			
		}
		
	};

	private void routeAfterTracking(boolean result) {
		if (result) {
			// The address fetch needs the session city for its country id, so without a saved city
			// the home screen opens directly.
			if (AppUtils.getSavedCity(getApplicationContext()) != null) {
				session.setCity(AppUtils.getSavedCity(getApplicationContext()));
				startLocationsFetch();
			} else
				openHome();
		} else {
			// Guests skip the address fetch but still carry the saved city, if any, into the
			// session.
			if (AppUtils.getSavedCity(getApplicationContext()) != null)
				session.setCity(AppUtils.getSavedCity(getApplicationContext()));
			openHome();
		}

	}

	private void openHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("extra_session", session);
		startActivity(intent);
		// Finishing removes this screen from the back stack once home is shown.
		finish();
	}

	/**
	 * Fetches the saved locations and then opens the home screen.
	 */
	private void startLocationsFetch()
	{
		locationsTask = new GetSavedAddressTask(this, false);
		locationsTask.setCallback(locationsCallback);
		pendingCalls.set(0, "invokeGetMyLocations");
		// Requires session.getCity() to be set; routeAfterTracking sets it before calling.
		locationsTask.execute(session.getCity().getCountry().getId());		
	}

	private ResultCallback<GetSavedAddressResult> locationsCallback = new ResultCallback<GetSavedAddressResult>() {

		@Override
		public void onFailure() {
			try {
				showDialog(59);
			} catch (Exception e) {
				System.out.println(e);
			}
		}

		@Override
		public void onResult(GetSavedAddressResult result) {
			if (result != null && result.statusCode != 0)
			{
				// A null or empty list leaves the session addresses as they were.
				if (result.getAddresses() != null && !result.getAddresses().isEmpty())
				{
					session.setAddresses(result.getAddresses());
				}
			} else {
				logEvent("GetLocations", session.getCity(), session.getLocation());
			}

			// The home screen opens after this callback on both branches.
			openHome();

		}

	};
	
	public void logEvent(String eventName, City city, String location)
	{
		analyticsTask = new CityLookupTask(this);
		analyticsTask.setCallback(analyticsCallback);
		analyticsTask.execute(eventName, city, location);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics setup errors are only printed, so they never stop the activity from starting;
		// debug builds skip tracking.
		try {
			if (!AppUtils.isDebugMode(getApplicationContext())) {
				

				tracker = ((RenreTix) getApplication()).getTracker();
				tracker.setScreenName(ScreenNames.getScreenName(this.getClass().getSimpleName()));
				clientId = AppUtils.getClientId(this);
				tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(clientId).build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
