/*
 * Collects name, last name, e-mail and password, refuses to send while any of them is empty, and
 * passes them to the register task together with the app's version name, the session city's
 * country id and the Facebook token. The callback turns a 400 into a message picked from the
 * server's code. Any other non-zero status stores the access token and user id, then fills the
 * session from the form's trimmed fields and returns it. The fields are read again when the reply
 * arrives, so the session gets what they hold at that moment.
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
import com.renretix.api.requests.RegisterUpdateUserResult;
import com.renretix.api.requests.RegisterUpdateUserTask;
import com.renretix.model.Session2;
import com.renretix.utils.AppUtils;

/**
 * Registration, started by LoginRegisterUserInterface (request 27), pre-filled with "first_name"
 * and "last_name" when Facebook gave no e-mail; its "fb_token" is sent with the form. A registered
 * user returns RESULT_OK with "extra_session"; "log in" returns result code 29, which the chooser
 * answers by opening LoginActivity.
 */
public class RegisterActivity extends ActionBarActivity {

	/** Result code read by LoginRegisterUserInterface as "open the log-in instead". */
	static final int RESULT_GO_LOGIN = 29;

	private Session2 session;
	/**
	 * Null when the launch carried no "fb_token"; it is passed to the task as it is.
	 */
	private String facebookToken;
	private EditText nameInput, lastNameInput, emailInput, passwordInput;

	private RegisterUpdateUserTask registerTask;

	private ResultCallback<RegisterUpdateUserResult> registerCallback = new ResultCallback<RegisterUpdateUserResult>() {
		@Override
		public void onResult(RegisterUpdateUserResult result) {
			// Status 0 is a server error, already shown as a toast by the task.
			if (result.statusCode == 400) {
				Toast.makeText(RegisterActivity.this, refusalMessage(result.message), Toast.LENGTH_SHORT).show();
			} else if (result.statusCode != 0) {
				// The token and id are saved to app storage before the session is updated, so they
				// outlast this session object.
				AppUtils.saveAccessToken(getApplicationContext(), result.getAccessToken());
				AppUtils.saveUserId(getApplicationContext(), result.getId());

				session.setUserId(result.getId());
				// Taken from the fields at reply time, trimmed the same way as when the form was
				// sent.
				session.setUserName(nameInput.getText().toString().trim());
				session.setUserLastName(lastNameInput.getText().toString().trim());
				session.setUserEmail(emailInput.getText().toString().trim());

				Intent intent = new Intent();
				intent.putExtra("extra_session", session);
				setResult(RESULT_OK, intent);
				finish();
			}
		}

		@Override
		public void onFailure() {
			Toast.makeText(RegisterActivity.this, AppResources.StringRes.connection_failed_message, Toast.LENGTH_SHORT).show();
		}
	};

	/** The message for the server's 400 code: e-mail taken or invalid, otherwise the password. */
	static int refusalMessage(String code) {
		// The literal comes first, so a null code is fine: "USR_EXISTING_EMAIL" gives the
		// existing-email text, and null or any unknown code falls through to the password text.
		if ("USR_EXISTING_EMAIL".equals(code)) {
			return AppResources.StringRes.register_existing_email;
		} else if ("USR_INVALID_EMAIL".equals(code)) {
			return AppResources.StringRes.register_invalid_email;
		}
		return AppResources.StringRes.register_invalid_password;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_register);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		session = (Session2) intent.getSerializableExtra("extra_session");
		facebookToken = intent.getStringExtra("fb_token");

		nameInput = (EditText) findViewById(AppResources.IdRes.register_name);
		lastNameInput = (EditText) findViewById(AppResources.IdRes.register_last_name);
		emailInput = (EditText) findViewById(AppResources.IdRes.register_email);
		passwordInput = (EditText) findViewById(AppResources.IdRes.register_password);

		nameInput.setText(intent.getStringExtra("first_name"));
		lastNameInput.setText(intent.getStringExtra("last_name"));
	}

	public void onRegisterSubmitClick(View view) {
		String name = nameInput.getText().toString().trim();
		String lastName = lastNameInput.getText().toString().trim();
		String email = emailInput.getText().toString().trim();
		// Unlike the other fields the password is not trimmed, so surrounding spaces are sent and
		// a password of only spaces passes the empty check.
		String password = passwordInput.getText().toString();
		if (name.equals("") || lastName.equals("") || email.equals("") || password.equals("")) {
			Toast.makeText(this, AppResources.StringRes.register_fields_required, Toast.LENGTH_SHORT).show();
			return;
		}

		// Stays "" when the package lookup fails; the request is still sent.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		registerTask = new RegisterUpdateUserTask(this, false, true);
		registerTask.setCallback(registerCallback);
		// The task reads its arguments by position: e-mail, password, name, last name, version,
		// country id, token. The session must have a city with a country here.
		registerTask.execute(email, password, name, lastName, versionName, session.getCity().getCountry().getId(), facebookToken);
	}

	public void onGoLoginClick(View view) {
		// No data intent; the caller reads only the result code.
		setResult(RESULT_GO_LOGIN);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up behaves as back, which finishes with the activity's default RESULT_CANCELED.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (registerTask != null) {
			// The task's progress display is dismissed before the task is cancelled, so it does
			// not stay on screen after the activity.
			registerTask.dismissProgress();
			registerTask.cancel(true);
		}
	}
}
