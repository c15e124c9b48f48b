/*
 * Login screen reached once a password exists: it loads a banner and splash ad, styles the views,
 * and on the login tap compares the typed text with the saved password before opening MenuActivity
 * and closing itself. The forget link opens the phone dialer, where dialing the stored PIN is what
 * OutGoing reacts to by resetting the password. StartAppAd receives the back, pause and resume
 * events.
 */
package com.solvetro.file.and.folder.lock.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solvetro.file.and.folder.lock.R;
import com.solvetro.file.and.folder.lock.pref.MyPreffences;
import com.startapp.android.publish.StartAppAd;

public class LoginActivity extends Activity implements View.OnClickListener {

	ActionBar actionBar;
	TextView forgetPass;
	EditText password;
	MyPreffences myPreffences;
	InputMethodManager manager;
	TextView loginTxt;
	/**
	 * Created at field initialization with this activity; the lifecycle overrides below forward
	 * back, pause and resume to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
		setContentView(R.layout.activity_login);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adlayout);
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		linearLayout.addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		StartAppAd.showSplash(this, savedInstanceState);

		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		myPreffences = new MyPreffences(this);
		forgetPass = (TextView) findViewById(R.id.forget);
		password = (EditText) findViewById(R.id.password);
		forgetPass.setOnClickListener(this);

		loginTxt = (TextView) findViewById(R.id.loginTxt);
		loginTxt.setOnClickListener(this);

		forgetPass.setTypeface(Typeface.create("font", Typeface.BOLD));
		loginTxt.setTypeface(Typeface.create("font", Typeface.BOLD));

		// setTextSize takes scaled pixels, so multiplying by density scales twice: on a density
		// 2.0 screen the text is 18sp.
		loginTxt.setTextSize(9 * getResources().getDisplayMetrics().density);
		forgetPass.setTextSize(9 * getResources().getDisplayMetrics().density);

		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tabs)));
		actionBar.setTitle(Html.fromHtml("<font color='#1bb4e7'>" + getResources().getString(R.string.app_name) + "</font>"));
		// Looks up the platform's own action bar title view by resource name; the lookup can yield
		// no view, hence the null check.
		int actionBarTitleId = getResources().getIdentifier("action_bar_title", "id", "android");
		TextView title = (TextView) findViewById(actionBarTitleId);
		Typeface tf = Typeface.create("font", Typeface.BOLD);
		if (title != null)
			title.setTypeface(tf);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.forget:
			// Opens an empty dialer; dialing the stored PIN from there is what OutGoing compares
			// against.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			startActivity(intent);
			break;

		case R.id.loginTxt:
			// An empty field shows an error; a non-empty wrong password does nothing, leaving the
			// user on this screen.
			if (password.getText().toString().length() > 0) {
				if (myPreffences.getPass().equals(password.getText().toString())) {
					// Hides the keyboard before leaving; finish() removes this screen so back from
					// the menu does not return to login.
					manager.hideSoftInputFromWindow(password.getWindowToken(), 0);
					startActivity(new Intent(LoginActivity.this, MenuActivity.class));
					finish();
				}
			} else {
				password.setError(getResources().getString(R.string.enter_pass));
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

}
