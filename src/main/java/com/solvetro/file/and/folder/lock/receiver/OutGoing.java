/*
 * Cancels an outgoing call whose number equals the stored PIN, clears both saved password values
 * so PasswordActivity shows its setup form, and starts PasswordActivity in a new task, since a
 * receiver has no activity stack of its own.
 */
package com.solvetro.file.and.folder.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvetro.file.and.folder.lock.pref.MyPreffences;
import com.solvetro.file.and.folder.lock.ui.PasswordActivity;

public class OutGoing extends BroadcastReceiver {

	MyPreffences myPreffences;

	@Override
	public void onReceive(Context context, Intent intent) {

		myPreffences = new MyPreffences(context);
		String pin = myPreffences.getPin();

		String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		// Dialing the PIN cancels the call and resets the password
		if (pin.equals(number)) {
			// Null result data stops the dialed PIN from being placed as a call.
			setResultData(null);
			myPreffences.setPass("");
			myPreffences.setRetypePass("");
			Intent i = new Intent(context,PasswordActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}

	}

}
