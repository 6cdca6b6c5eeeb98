/*
 * Shows the logged-in user's name and e-mail and offers two forms. Each form is checked for empty
 * fields and then sent through its own task. Both tasks report to one shared callback, which tells
 * an e-mail change from a password change by the type of the result. Only an e-mail change alters
 * the session and sets RESULT_OK; that result stays in place until the user leaves. onDestroy
 * closes and cancels both tasks.
 */
package com.renretix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renretix.api.ResultCallback;
import com.renretix.api.ServiceResult;
import com.renretix.api.requests.ChangeUserEmailResult;
import com.renretix.api.requests.ChangeUserEmailTask;
import com.renretix.api.requests.ChangeUserPasswordTask;
import com.renretix.model.Session2;

/**
 * "Mi cuenta", started by HomeActivity (request 21) for the logged-in user: shows the name and
 * e-mail, changes the e-mail (new e-mail and current password) and the password (current and
 * new). Once the e-mail has changed, the result is RESULT_OK with "extra_session" holding it.
 */
public class MyAccountActivity extends ActionBarActivity {

	private Session2 session;
	private TextView emailText;
	private EditText newEmailInput, emailPasswordInput, currentPasswordInput, newPasswordInput;

	private ChangeUserEmailTask emailTask;
	private ChangeUserPasswordTask passwordTask;

	/** Answers both calls; only the e-mail change touches the session. */
	private ResultCallback<ServiceResult> changeCallback = new ResultCallback<ServiceResult>() {
		@Override
		public void onResult(ServiceResult result) {
			// Status 0 is a server error, already shown as a toast by the task.
			if (result.statusCode == 400) {
				// A 400 from either change shows the server's message, turned into text by
				// RegisterActivity.refusalMessage.
				Toast.makeText(MyAccountActivity.this, RegisterActivity.refusalMessage(result.message), Toast.LENGTH_SHORT).show();
			} else if (result.statusCode != 0 && result instanceof ChangeUserEmailResult) {
				// The new address is read from the field again, trimmed as it was when sent, and
				// written into the session before it is shown and returned.
				session.setUserEmail(newEmailInput.getText().toString().trim());
				emailText.setText(session.getEmail());
				// Because the result is set here, a later back or up press still hands the updated
				// session to the caller.
				setResult(RESULT_OK, new Intent().putExtra("extra_session", session));
				Toast.makeText(MyAccountActivity.this, AppResources.StringRes.account_email_changed, Toast.LENGTH_SHORT).show();
			} else if (result.statusCode != 0) {
				Toast.makeText(MyAccountActivity.this, AppResources.StringRes.account_password_changed, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFailure() {
			Toast.makeText(MyAccountActivity.this, AppResources.StringRes.connection_failed_message, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_my_account);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The session must hold the user's names and e-mail. They are shown once, and afterwards
		// only the e-mail label is updated.
		session = (Session2) getIntent().getSerializableExtra("extra_session");

		((TextView) findViewById(AppResources.IdRes.account_name)).setText(session.getFirstName() + " " + session.getLastName());
		emailText = (TextView) findViewById(AppResources.IdRes.account_email);
		emailText.setText(session.getEmail());
		newEmailInput = (EditText) findViewById(AppResources.IdRes.account_new_email);
		emailPasswordInput = (EditText) findViewById(AppResources.IdRes.account_email_password);
		currentPasswordInput = (EditText) findViewById(AppResources.IdRes.account_current_password);
		newPasswordInput = (EditText) findViewById(AppResources.IdRes.account_new_password);
	}

	public void onChangeEmailClick(View view) {
		String email = newEmailInput.getText().toString().trim();
		String password = emailPasswordInput.getText().toString();
		// Both the new e-mail and the current password are required before anything is sent.
		if (email.equals("") || password.equals("")) {
			Toast.makeText(this, AppResources.StringRes.register_fields_required, Toast.LENGTH_SHORT).show();
			return;
		}
		emailTask = new ChangeUserEmailTask(this, true);
		emailTask.setCallback(changeCallback);
		emailTask.execute(email, password);
	}

	public void onChangePasswordClick(View view) {
		String current = currentPasswordInput.getText().toString();
		String password = newPasswordInput.getText().toString();
		if (current.equals("") || password.equals("")) {
			Toast.makeText(this, AppResources.StringRes.register_fields_required, Toast.LENGTH_SHORT).show();
			return;
		}
		passwordTask = new ChangeUserPasswordTask(this, true);
		passwordTask.setCallback(changeCallback);
		// The task takes the new password first and the current one second, the reverse of the
		// form's order.
		passwordTask.execute(password, current);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow behaves like back and keeps any result already set.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (emailTask != null) {
			emailTask.dismissProgress();
			emailTask.cancel(true);
		}
		if (passwordTask != null) {
			passwordTask.dismissProgress();
			passwordTask.cancel(true);
		}
	}
}
