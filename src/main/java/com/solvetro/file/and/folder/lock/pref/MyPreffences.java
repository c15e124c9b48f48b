/*
 * Wraps one private SharedPreferences file holding the password, recovery PIN, admin flag and
 * locked paths; each setter commits synchronously, and missing values read as an empty string,
 * false or an empty set.
 */
package com.solvetro.file.and.folder.lock.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class MyPreffences {

	private static final String PREF_NAME = "lock_pref";
	SharedPreferences preferences;

	public MyPreffences(Context context) {
		preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public String getPin() {
		return preferences.getString("pin", "");
	}

	public void setPin(String pin) {
		preferences.edit().putString("pin", pin).commit();
	}

	public String getPass() {
		return preferences.getString("pass", "");
	}

	public void setPass(String pass) {
		preferences.edit().putString("pass", pass).commit();
	}

	public void setRetypePass(String retypePass) {
		preferences.edit().putString("retypePass", retypePass).commit();
	}

	public boolean getSecurity() {
		return preferences.getBoolean("security", false);
	}

	public void setSecurity(boolean security) {
		preferences.edit().putBoolean("security", security).commit();
	}

	// original paths of the locked files and folders
	public Set<String> getLocked() {
		// Android's returned set must not be modified, so a copy is handed out; callers change the
		// copy and pass it to setLocked.
		return new HashSet<String>(preferences.getStringSet("locked", new HashSet<String>()));
	}

	public void setLocked(Set<String> locked) {
		preferences.edit().putStringSet("locked", locked).commit();
	}

}
