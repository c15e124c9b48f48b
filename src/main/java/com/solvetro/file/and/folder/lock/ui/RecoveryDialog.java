/*
 * Stores a preferences wrapper, the context and the caller's password field, then calls showDialog
 * from the constructor, so the preferences and fields are set before it runs.
 */
package com.solvetro.file.and.folder.lock.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvetro.file.and.folder.lock.pref.MyPreffences;

public class RecoveryDialog implements View.OnClickListener {
	
	Context context;
	Dialog dialog;
	MyPreffences myPreffences;
	TextView cancel, send;
	EditText pin, passwordEditText;
	
	public RecoveryDialog(Context context, EditText password) {
		myPreffences = new MyPreffences(context);
		this.context = context;
		this.passwordEditText = password;
		showDialog();
	}
	
	
	private void showDialog() {
		
	}


	@Override
	public void onClick(View v) {
	}

	

}
