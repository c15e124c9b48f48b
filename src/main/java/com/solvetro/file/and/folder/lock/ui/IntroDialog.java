/*
 * Sets up the recovery PIN and the admin-rights prompt; the caller supplies an AdminRights
 * listener that opens the admin page when Accept is tapped.
 */
package com.solvetro.file.and.folder.lock.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solvetro.file.and.folder.lock.R;
import com.solvetro.file.and.folder.lock.pref.MyPreffences;

import java.util.Random;

public class IntroDialog {

	public interface AdminRights {
		void onAdminPageOpen();
	}

	AdminRights adminRights;
	MyPreffences myPreffences;

	public IntroDialog(Context context) {
		myPreffences = new MyPreffences(context);
	}

	public void setOnAdminListener(AdminRights adminRights) {
		this.adminRights = adminRights;
	}

	// Saves a new recovery PIN, to be dialled when the password is forgotten, and asks for device admin rights
	public void getPermissionDialog(Context context) {
		// nextInt(900000) gives 0 to 899999, so the PIN is always six digits: 0 gives 100000 and
		// 899999 gives 999999. Each call replaces the stored PIN.
		myPreffences.setPin(String.valueOf(100000 + new Random().nextInt(900000)));

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getResources().getString(R.string.admin_message));
		builder.setPositiveButton(context.getResources().getString(R.string.accept), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// setOnAdminListener must have been called before Accept is tapped.
				adminRights.onAdminPageOpen();
			}
		});
		builder.setNegativeButton(context.getResources().getString(R.string.decline), null);
		builder.create().show();
	}

}
