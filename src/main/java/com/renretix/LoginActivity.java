/*
 * Checks the typed credentials locally, then sends them to the login task together with the app
 * version and the session country. The login callback either reports bad credentials or, on
 * success, stores the token and user id, copies the user into the session that came with the
 * intent and returns it. The recovery button runs a separate task that sends only the e-mail. Both
 * callbacks run after the task has already handled status 0, and onDestroy closes and cancels
 * whichever tasks were started.
 */
package com.renretix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renretix.api.ResultCallback;
import com.renretix.api.requests.LoginUserResult;
import com.renretix.api.requests.LoginUserTask;
import com.renretix.api.requests.RecoveryPasswordResult;
import com.renretix.api.requests.RecoveryPasswordTask;
import com.renretix.model.Session2;
import com.renretix.utils.AppUtils;

/**
 * Log in with e-mail and password, started by LoginRegisterUserInterface (request 28). A logged-in
 * user returns RESULT_OK with "extra_session"; "register" returns result code 24, which the
 * chooser answers by opening RegisterActivity. Password recovery mails the typed address.
 */
public class LoginActivity extends ActionBarActivity {

	/** Result code read by LoginRegisterUserInterface as "open the registration instead". */
	static final int RESULT_GO_REGISTER = 24;

	/**
	 * Arrives with the intent and must carry a city with a country, because login reads the
	 * country id from it. After a login it is handed back filled with the user's data.
	 */
	private Session2 session;
	private EditText emailInput, passwordInput;

	private LoginUserTask loginTask;
	private RecoveryPasswordTask recoveryTask;

	private ResultCallback<LoginUserResult> loginCallback = new ResultCallback<LoginUserResult>() {
		@Override
		public void onResult(LoginUserResult result) {
			// Status 0 is a server error, already shown as a toast by the task.
			if (result.statusCode == 400 || result.statusCode == 401) {
				Toast.makeText(LoginActivity.this, AppResources.StringRes.login_invalid_credentials, Toast.LENGTH_SHORT).show();
			} else if (result.statusCode != 0) {
				// The token and user id are saved through AppUtils before the session is updated,
				// so they persist beyond this activity's result.
				AppUtils.saveAccessToken(getApplicationContext(), result.getAccessToken());
				AppUtils.saveUserId(getApplicationContext(), result.getUser().getId());

				session.setUserId(result.getUser().getId());
				session.setUserName(result.getUser().getName());
				session.setUserLastName(result.getUser().getLastName());
				session.setUserEmail(result.getUser().getEmail());
				session.setUserPhone(result.getUser().getMobile());
				session.setUserDocument(result.getUser().getIdentityCard());

				Intent intent = new Intent();
				intent.putExtra("extra_session", session);
				setResult(RESULT_OK, intent);
				finish();
			}
		}

		@Override
		public void onFailure() {
			Toast.makeText(LoginActivity.this, AppResources.StringRes.connection_failed_message, Toast.LENGTH_SHORT).show();
		}
	};

	private ResultCallback<RecoveryPasswordResult> recoveryCallback = new ResultCallback<RecoveryPasswordResult>() {
		@Override
		public void onResult(RecoveryPasswordResult result) {
			// 400 means the address has no account; status 0 falls through without a message.
			if (result.statusCode == 400) {
				Toast.makeText(LoginActivity.this, AppResources.StringRes.recovery_user_not_exists, Toast.LENGTH_SHORT).show();
			} else if (result.statusCode != 0) {
				Toast.makeText(LoginActivity.this, AppResources.StringRes.recovery_sent, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onFailure() {
			Toast.makeText(LoginActivity.this, AppResources.StringRes.connection_failed_message, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_login);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		session = (Session2) getIntent().getSerializableExtra("extra_session");

		emailInput = (EditText) findViewById(AppResources.IdRes.login_email);
		passwordInput = (EditText) findViewById(AppResources.IdRes.login_password);
	}

	public void onLoginSubmitClick(View view) {
		// The e-mail is trimmed, but the password is sent exactly as typed, spaces included.
		String email = emailInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (email.equals("") || password.equals("")) {
			Toast.makeText(this, AppResources.StringRes.login_fields_required, Toast.LENGTH_SHORT).show();
			return;
		}

		String versionName = "";
		try {
			// If the package lookup fails, the version is sent as an empty string.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		loginTask = new LoginUserTask(this, true);
		loginTask.setCallback(loginCallback);
		// Each click builds a new task, and the field keeps only the latest one for onDestroy to
		// close.
		loginTask.execute(email, password, null, null, true, versionName, session.getCity().getCountry().getId());
	}

	public void onRecoverPasswordClick(View view) {
		String email = emailInput.getText().toString().trim();
		if (email.equals("")) {
			Toast.makeText(this, AppResources.StringRes.recovery_email_required, Toast.LENGTH_SHORT).show();
			return;
		}
		recoveryTask = new RecoveryPasswordTask(this, true);
		recoveryTask.setCallback(recoveryCallback);
		recoveryTask.execute(email);
	}

	public void onGoRegisterClick(View view) {
		// No intent is attached here, so the caller gets no session back on this path.
		setResult(RESULT_GO_REGISTER);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow behaves like back.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginTask != null) {
			// The task's progress display is closed as well as the task being cancelled.
			loginTask.dismissProgress();
			loginTask.cancel(true);
		}
		if (recoveryTask != null) {
			recoveryTask.dismissProgress();
			recoveryTask.cancel(true);
		}
	}
}
