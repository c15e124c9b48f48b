/*
 * First-time password setup. If a password is already saved it hands off to LoginActivity;
 * otherwise the user enters the password twice, and the login tap saves both values and opens
 * MenuActivity once both fields are filled and equal. A checkbox switches both fields between
 * hidden and plain text, and focus changes are only logged.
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
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.solvetro.file.and.folder.lock.R;
import com.solvetro.file.and.folder.lock.pref.MyPreffences;

public class PasswordActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnFocusChangeListener {

	EditText pass, retypePass;
	CheckBox showPass;
	TextView loginTxt;
	MyPreffences myPreffences;
	InputMethodManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		
		manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		myPreffences = new MyPreffences(this);

		// finish() does not end onCreate, so the views below are still set up on the redirect
		// path; OutGoing clearing the password is what brings the form back.
		if (myPreffences.getPass().length() > 0) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}

		pass = (EditText) findViewById(R.id.password);
		retypePass = (EditText) findViewById(R.id.retry);
		pass.setOnFocusChangeListener(this);
		retypePass.setOnFocusChangeListener(this);

		loginTxt = (TextView) findViewById(R.id.loginTxt);
		loginTxt.setOnClickListener(this);

		showPass = (CheckBox) findViewById(R.id.showPass);
		showPass.setOnCheckedChangeListener(this);
		showPass.setTypeface(Typeface.create("font", Typeface.BOLD));

		ActionBar actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tabs)));
		actionBar.setTitle(Html.fromHtml("<font color='#1bb4e7'>" + getResources().getString(R.string.app_name) + "</font>"));
		int actionBarTitleId = getResources().getIdentifier("action_bar_title", "id", "android");
		TextView title = (TextView) findViewById(actionBarTitleId);
		Typeface tf = Typeface.create("font", Typeface.BOLD);
		if (title != null)
			title.setTypeface(tf);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginTxt:
			// && short-circuits, so isMatch only runs when both fields are filled; e.g. "abc" and
			// "" flags the retype field and skips the match check.
			if(isFill() && isMatch()){
				// The keyboard is hidden using the retype field's window token, which belongs to
				// the same window as the first field.
				manager.hideSoftInputFromWindow(retypePass.getWindowToken(), 0);
				myPreffences.setPass(pass.getText().toString());
				myPreffences.setRetypePass(retypePass.getText().toString());
				startActivity(new Intent(PasswordActivity.this, MenuActivity.class));
				finish();
			}			
			break;
		}

	}

	/**
	 * Compares the two texts exactly and case-sensitively; on mismatch the error is shown on the
	 * first field, not the retype field.
	 */
	private boolean isMatch() {
		boolean isMatch = true;
		if (!pass.getText().toString().equals(retypePass.getText().toString())) {
			isMatch = false;
			this.pass.setError(getResources().getString(R.string.pass_not_match));
		}
		return isMatch;
	}

	/**
	 * Checks the first field before the second, so at most one error appears per tap: an empty
	 * first field hides any problem with the retype field.
	 */
	private boolean isFill() {
		boolean isFill = true;
		if (pass.getText().toString().length() < 1) {
			isFill = false;
			pass.setError(getResources().getString(R.string.enter_pass));
		}
		if (isFill) {
			if (this.retypePass.getText().toString().length() < 1) {
				isFill = false;
				retypePass.setError(getResources().getString(R.string.retype));
			}
		}
		return isFill;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		if (b) {
			// Plain TYPE_CLASS_TEXT without the password variation shows the characters;
			// unchecking restores masking on both fields.
			this.pass.setInputType(InputType.TYPE_CLASS_TEXT);
			this.retypePass.setInputType(InputType.TYPE_CLASS_TEXT);
		}else{
			pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			retypePass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			if(pass.hasFocus()){
				Log.e("Password", "Has Focus");
			}else if(retypePass.hasFocus()){
				Log.e("retype", "Has Focus");
			}
		}
		
	}

}
