package com.renretix;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.renretix.analytics.Analytics;
import com.renretix.model.Session2;
import com.renretix.model.City;
import com.renretix.api.ResultCallback;
import com.renretix.api.lookup.CityLookupResponse;
import com.renretix.api.lookup.CityLookupTask;
import com.renretix.api.requests.LoginUserResult;
import com.renretix.api.requests.LoginUserTask;
import com.renretix.api.requests.GetSavedAddressResult;
import com.renretix.api.requests.GetSavedAddressTask;
import com.renretix.utils.ScreenNames;
import com.renretix.utils.AppConfig;
import com.renretix.utils.AppUtils;
import com.tracking.session.SessionTracker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class LoginRegisterUserInterface extends ActionBarActivity {

    String errorMessage = "";
    boolean actionInProgress = false;
    boolean cameFromCart = false;
    String registerPage = "Results";
    Dialog loadingDialog;
    Dialog errorDialog;
    Button registerButton;
    Button loginButton;
    Calendar leaveCalendar;
    private ProgressDialog progressDialog;

    private Session2 session;
    private LoginUserTask registerTask;
    private GetSavedAddressTask locationsTask;
    private CityLookupTask loginTask;


    private ActionBar actionBar;
    Typeface typeface;

    /**
     * Success needs no handling here. Any failure shows connection error dialog 59.
     */
    private ResultCallback<CityLookupResponse> loginCallback = new ResultCallback<CityLookupResponse>() {
        @Override
        public void onResult(CityLookupResponse result) {
            // Nothing to do on success.
        }

        @Override
        public void onFailure() {
            try {
                showDialog(59);
            } catch (Exception exception) {
                System.out.println(exception);
            }
        }
    };

    Tracker analyticsTracker;
    String analyticsLabel = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.login_register_user_interface);

        AppUtils.applyLocale(getBaseContext(), getApplicationContext(), AppUtils.getLocale(getApplicationContext()));

        // Any Facebook session left over is closed and cleared. This way an opened state seen by
        // sessionCallback comes from a login started on this screen.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
            Session.setActiveSession(null);
        }

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(true);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

        loginButton = (Button) findViewById(AppResources.IdRes.login_button);
        loginButton.setTypeface(typeface);
        registerButton = (Button) findViewById(AppResources.IdRes.register_button);
        registerButton.setTypeface(typeface);

        setupActionBar(getString(AppResources.StringRes.login_register_title));

        Intent intent = getIntent();
        // Defaults to false when the extra is absent.
        cameFromCart = intent.getBooleanExtra("came_from_cart", false);
        // On recreation, leaveCalendar is the time stamped in onSaveInstanceState, so the timeout
        // check measures time spent away. On a fresh start it is now, so the difference is about
        // zero.
        if (savedInstanceState != null) {
            session = (Session2) savedInstanceState.getSerializable("extra_session");
            registerPage = savedInstanceState.getString("register_page");
            leaveCalendar = (Calendar) savedInstanceState.getSerializable("calendarLeave");
            checkSessionTimeout();
        } else {
            session = (Session2) intent.getSerializableExtra("extra_session");
            registerPage = intent.getStringExtra("register_page");
            leaveCalendar = Calendar.getInstance();
        }

        facebookLoginButton = ((LoginButton) findViewById(AppResources.IdRes.facebook_login_button));
        facebookLoginButton.setTypeface(typeface);
        // Email and birthday are requested. When the server still lacks an email, registerCallback
        // opens the registration form.
        facebookLoginButton.setReadPermissions(Arrays.asList("email", "user_birthday"));

        // The helper must exist from onCreate, since every later lifecycle method forwards to it.
        facebookHelper = new UiLifecycleHelper(this, sessionCallback);
        facebookHelper.onCreate(savedInstanceState);

    }

    // Goes back when the screen was left longer than the timeout and the cart has items.
    public void checkSessionTimeout() {
        Calendar enterCalendar = Calendar.getInstance();
        // For example, a 30-minute setting gives 1,800,000 ms.
        long timeout = TimeUnit.MILLISECONDS.convert(AppConfig.SESSION_TIMEOUT_MINUTES, TimeUnit.MINUTES);
        long timeDifference = enterCalendar.getTime().getTime() - leaveCalendar.getTime().getTime();

        // Going back needs both conditions: the timeout has passed and the cart holds at least one
        // item. session must be non-null here.
        if (timeDifference >= timeout && session.getCart() != null && session.getCart().getTotalQuantity() > 0)
            onBackPressed();

    }

    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The dialog is dropped so the next showProgress builds a new one.
            progressDialog = null;
        }
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The custom layout is set after show(), once the dialog window exists.
        progressDialog.setContentView(AppResources.LayoutRes.progress_dialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 and 0 are the platform's RESULT_OK and RESULT_CANCELED. Request code 28 comes from
        // startLoginActivity and 27 from startRegisterActivity. Any result that matches no branch
        // is passed on to the Facebook helper.
        if (-1 == resultCode && 28 == requestCode) {
            session = (Session2) data.getSerializableExtra("extra_session");
            goHome();
        } else if (0 == resultCode && 28 == requestCode) {
            // Login was cancelled: nothing to do.
        } else if (0 == resultCode && 27 == requestCode) {
            // A cancelled registration drops the Facebook token so the next Facebook login opens a
            // new session. It also re-enables the buttons that onFacebookSessionChanged disabled.
            Session.getActiveSession().closeAndClearTokenInformation();
            loginButton.setClickable(true);
            registerButton.setClickable(true);

        } else if (-1 == resultCode && 27 == requestCode) {
            session = (Session2) data.getSerializableExtra("extra_session");
            goHome();

        } else if (24 == resultCode) {
            startRegisterActivity();

        } else if (29 == resultCode) {
            startLoginActivity();

        } else {
            try {
                super.onActivityResult(requestCode, resultCode, data);

                // The Facebook login result has to reach the helper, or the session never opens
                // and sessionCallback never fires.
                facebookHelper.onActivityResult(requestCode, resultCode, data);

            } catch (Exception e) {
                errorMessage = getString(AppResources.StringRes.login_error);
                showDialog(60);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // AppsFlyer calls run only when the uses_appsflyer resource flag is true, the same check
        // used in onPause and registerCallback.
        if (getResources().getBoolean(AppResources.BoolRes.uses_appsflyer)) {
            AppsFlyerLib.onActivityResume(this);
        }

        facebookHelper.onResume();

        SessionTracker.resume();
        actionInProgress = false;

        Analytics.trackScreen("LoginRegisterUserInterfaceActivity", session, null, AppUtils.getClientId(getApplicationContext()));

        // leaveCalendar only moves forward in onSaveInstanceState. On return from a child screen,
        // the time is counted from the last save.
        checkSessionTimeout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        facebookHelper.onDestroy();

        hideProgress();

        // Pending tasks are cancelled and their progress is dismissed so nothing keeps showing
        // after the activity is gone.
        if (registerTask != null) {
            registerTask.dismissProgress();
            registerTask.cancel(true);
        }

        if (locationsTask != null) {
            locationsTask.dismissProgress();
            locationsTask.cancel(true);
        }

        if (loginTask != null) {
            loginTask.dismissProgress();
            loginTask.cancel(true);
        }
    }

    public void startLoginTask(String cityUrl, City city, String accessToken) {
        loginTask = new CityLookupTask(this);
        loginTask.setCallback(loginCallback);
        loginTask.execute(cityUrl, city, accessToken);
    }

    private void setupActionBar(String title) {
        actionBar.setIcon(AppResources.CountryFlags.action_bar_icon);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(null);

        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(AppResources.LayoutRes.action_bar_custom, null, false);

        TextView tvCounterRight = (TextView) v.findViewById(AppResources.IdRes.action_bar_counter);
        tvCounterRight.setVisibility(TextView.GONE);

        TextView tvTitle = (TextView) v.findViewById(AppResources.IdRes.action_bar_title);
        tvTitle.setVisibility(TextView.VISIBLE);
        tvTitle.setText(title);
        tvTitle.setTypeface(typeface);

        actionBar.setCustomView(v);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Managed dialog 60 is removed before saving so the platform does not restore it.
        // errorMessage is not saved, so a restored dialog would show empty text.
        removeDialog(60);
        savedInstanceState.putSerializable("extra_session", session);
        savedInstanceState.putString("register_page", registerPage);
        // The same leave time goes into the bundle and into the field. The next onResume then
        // compares against this save.
        Calendar calendar = Calendar.getInstance();
        savedInstanceState.putSerializable("calendarLeave", calendar);
        leaveCalendar = calendar;
        super.onSaveInstanceState(savedInstanceState);

        facebookHelper.onSaveInstanceState(savedInstanceState);
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("extra_session", session);
        intent.putExtra("came_from_cart", cameFromCart);
        startActivityForResult(intent, 28);
    }

    /**
     * actionInProgress stops a double tap from starting two screens. onResume clears it, so the
     * buttons work again after returning.
     */
    public void onLoginClick(View view) {
        if (!actionInProgress) {
            actionInProgress = true;

            // analyticsTracker is null when tracking is disabled or onStart failed, hence the null
            // check.
            if (!AppUtils.isTrackingDisabled(this.getApplicationContext()))
            if (analyticsTracker != null) analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("LoginregisterUserInterface").setAction("actionSheet")
                    .setLabel("Login").setCampaignParamsFromUrl(analyticsLabel).build());

            startLoginActivity();
        }
    }

    private void startRegisterActivity() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("extra_session", session);
        intent.putExtra("register_page", registerPage);
        intent.putExtra("came_from_cart", cameFromCart);
        startActivityForResult(intent, 27);
    }

    public void onRegisterClick(View view) {
        if (!actionInProgress) {
            actionInProgress = true;

            if (!AppUtils.isTrackingDisabled(this.getApplicationContext()))
                if (analyticsTracker != null) analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("LoginregisterUserInterface").setAction("actionSheet")
                        .setLabel("Registration").setCampaignParamsFromUrl(analyticsLabel).build());

            startRegisterActivity();
        }
    }

    /**
     * The caller receives RESULT_OK (-1) together with the updated session.
     */
    private void goHome() {
        Intent intent = new Intent();
        intent.putExtra("extra_session", session);
        this.setResult(-1, intent);
        finish();
    }

    private UiLifecycleHelper facebookHelper;
    private Session.StatusCallback sessionCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            LoginRegisterUserInterface.this.onFacebookSessionChanged(session, state, exception);
        }
    };
    private LoginButton facebookLoginButton;

    @Override
    public void onPause() {
        super.onPause();

        if (getResources().getBoolean(AppResources.BoolRes.uses_appsflyer)) {
            AppsFlyerLib.onActivityPause(this);
        }
        facebookHelper.onPause();

        SessionTracker.pause();
    }

    /**
     * An opened session starts the Graph "me" request and disables both buttons until a result or
     * a cancelled registration. A null user ends the flow here, hiding the progress and
     * re-enabling the buttons.
     */
    private void onFacebookSessionChanged(Session session, SessionState state, Exception exception) {

        if (state.isOpened()) {
            Log.i("FacebookLogin", "Logged in...");
            showProgress();
            loginButton.setClickable(false);
            registerButton.setClickable(false);
            Request.executeBatchAsync(Request.newMeRequest(session, new Request.GraphUserCallback() {
                @Override
                public void onCompleted(GraphUser user, Response response) {
                    if (user != null) {
                        registerWithFacebook(user, session.getAccessToken());
                    } else {
                        hideProgress();
                        loginButton.setClickable(true);
                        registerButton.setClickable(true);
                    }
                }
            }));
        } else if (state.isClosed()) {
            Log.i("FacebookLogin", "Logged out...");
        }
    }

    String facebookToken = "";

    private void registerWithFacebook(GraphUser user, String access_token) {
        hideProgress();
        registerTask = new LoginUserTask(this, true);
        registerTask.setCallback(registerCallback);
        try {
            // The token is kept so registerCallback can pass it on if registration needs more
            // data.
            facebookToken = access_token;

            // versionName stays "" when the package info cannot be read.
            String versionName = "";
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // session.getCity().getCountry() must be non-null, since its id is sent with the
            // request.
            registerTask.execute(null, null, access_token, null, true, versionName, session.getCity().getCountry().getId());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void openRegisterWithFacebook(String first_name, String last_name, String access_token) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("extra_session", session);
        intent.putExtra("first_name", first_name);
        intent.putExtra("last_name", last_name);
        intent.putExtra("fb_token", access_token);
        intent.putExtra("register_page", registerPage);
        startActivityForResult(intent, 27);
    }

    private void fetchLocations() {
        locationsTask = new GetSavedAddressTask(this, true);
        locationsTask.setCallback(locationsCallback);
        locationsTask.execute(session.getCity().getCountry().getId());
    }

    private ResultCallback<LoginUserResult> registerCallback = new ResultCallback<LoginUserResult>() {
        @Override
        public void onResult(LoginUserResult result) {
            // No result or status 0 leads to startLoginTask. Status 400 with USR_FACEBOOK_NO_MAIL
            // opens the registration form with the Facebook names. Any other result is taken as a
            // logged-in user and copied into storage and the session before saved addresses are
            // fetched.
            if (result == null || result.statusCode == 0) {
                startLoginTask("LoginUser", session.getCity(), session.getToken());
            } else {
                // message must be non-null when the status is 400.
                if (result != null && result.statusCode == 400 && result.message.equals("USR_FACEBOOK_NO_MAIL")) {
                    openRegisterWithFacebook(result.getFirstName(), result.getLastName(), facebookToken);
                } else {
                    AppUtils.saveAccessToken(getApplicationContext(), result.getAccessToken());
                    AppUtils.saveUserId(getApplicationContext(), result.getUser().getId());
                    AppUtils.saveNewUser(getApplicationContext(), result.getUser().isNew());

                    session.setUserId(result.getUser().getId());
                    session.setUserName(result.getUser().getName());
                    session.setUserLastName(result.getUser().getLastName());
                    session.setUserEmail(result.getUser().getEmail());
                    session.setUserBirthday(result.getUser().getBirthday());
                    session.setUserGender(result.getUser().getGender());
                    session.setUserPhone(result.getUser().getMobile());
                    session.setUserDocument(result.getUser().getIdentityCard());
                    session.setAddresses(result.getUser().getAddresses());
                    session.setCreditCards(result.getUser().getCreditCards());
                    session.setFavorites(result.getUser().getFavorites());
                    session.setRegistrationDate(result.getUser().getRegistrationDate());

                    if (getResources().getBoolean(AppResources.BoolRes.uses_appsflyer)) {
                        // The registration event is sent only for users the server marks as new.
                        if (result.getUser().isNew()) {
                            AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(), "registration", "");
                        }
                    }

                    fetchLocations();
                }
            }
        }

        @Override
        public void onFailure() {
            try {
                showDialog(59);
            } catch (Exception exception) {
                System.out.println(exception);
            }
        }
    };

    private ResultCallback<GetSavedAddressResult> locationsCallback = new ResultCallback<GetSavedAddressResult>() {
        @Override
        public void onResult(GetSavedAddressResult result) {
            // Addresses replace the session's only when the list is non-empty. The session then
            // goes back to the caller either way.
            if (result == null || result.statusCode == 0) {
                startLoginTask("GetLocations", session.getCity(), session.getToken());
            } else {
                if (result.getAddresses() != null && !result.getAddresses().isEmpty()) {
                    session.setAddresses(result.getAddresses());
                }

                goHome();
            }
        }

        @Override
        public void onFailure() {
            try {
                showDialog(59);
            } catch (Exception exception) {
                System.out.println(exception);
            }
        }
    };

	/**
	 * onCreateDialog runs only the first time an id is shown, or again after removeDialog. Dialog
	 * 60 therefore keeps the errorMessage it had at creation. 60 is the error message dialog and
	 * 59 is the connection error dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		if (60 == id) {
			errorDialog = new Dialog(this);
			errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			errorDialog.setCanceledOnTouchOutside(true);
			errorDialog.setContentView(AppResources.LayoutRes.error_dialog);
			TextView textView = (TextView) errorDialog.findViewById(AppResources.IdRes.error_message);
			textView.setText(errorMessage);
			RelativeLayout relativeLayout = (RelativeLayout) errorDialog.findViewById(AppResources.IdRes.error_dialog_close);
			relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					errorDialog.dismiss();
				}
			});

			dialog = errorDialog;
		} else if (59 == id) {
			loadingDialog = new Dialog(this);
			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadingDialog.setCancelable(false);
			loadingDialog.setContentView(AppResources.LayoutRes.connection_error_dialog);
			Button okButton = (Button) loadingDialog.findViewById(AppResources.IdRes.ok_button);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingDialog.dismiss();
				}
			});
			dialog = loadingDialog;
		} else {
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

    @Override
    protected void onStart() {
        super.onStart();

        // Analytics setup errors are caught so they cannot stop onStart.
        try {
            if (!AppUtils.isTrackingDisabled(this.getApplicationContext())) {
                analyticsTracker = ((RenreTix) this.getApplication()).getTracker();

                analyticsTracker.setScreenName(ScreenNames.getScreenName(this.getClass().getSimpleName()));
                analyticsLabel = AppUtils.getClientId(this);
                analyticsTracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(analyticsLabel).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
