/*
 * Robolectric tests for the password screens and PIN recovery, using the real preferences through
 * MyPreffences. They drive PasswordActivity through its validation errors to a saved password,
 * check that a saved password sends the start screen on to LoginActivity, and check that dialling
 * the stored PIN during an outgoing call clears the password and reopens PasswordActivity.
 */
package com.solvetro.file.and.folder.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvetro.file.and.folder.lock.pref.MyPreffences;
import com.solvetro.file.and.folder.lock.ui.LoginActivity;
import com.solvetro.file.and.folder.lock.ui.MainActivity;
import com.solvetro.file.and.folder.lock.ui.MenuActivity;
import com.solvetro.file.and.folder.lock.ui.PasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** Set the password, log in, recover a forgotten one by dialling the PIN. */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {

	Application app = RuntimeEnvironment.getApplication();
	MyPreffences prefs = new MyPreffences(app);

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Returns the error on the password field as text, or null when none is set.
	 */
	private static String error(Activity activity) {
		CharSequence error = ((EditText) activity.findViewById(R.id.password)).getError();
		return error == null ? null : error.toString();
	}

	@Test
	public void setPassword() {
		PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();

		activity.findViewById(R.id.loginTxt).performClick();
		// Clicking with nothing typed flags the empty password first.
		assertEquals(app.getString(R.string.enter_pass), error(activity));
		type(activity, R.id.password, "secret");
		activity.findViewById(R.id.loginTxt).performClick();
		assertEquals(app.getString(R.string.retype), ((EditText) activity.findViewById(R.id.retry)).getError().toString());
		type(activity, R.id.retry, "other");
		activity.findViewById(R.id.loginTxt).performClick();
		assertEquals(app.getString(R.string.pass_not_match), error(activity));
		// A mismatch saves nothing, so the password stays at its empty default.
		assertEquals("", prefs.getPass());

		((CheckBox) activity.findViewById(R.id.showPass)).setChecked(true);
		// Checking showPass shows the retype field as plain text; unchecking restores the password
		// variation bit.
		assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) activity.findViewById(R.id.retry)).getInputType());
		((CheckBox) activity.findViewById(R.id.showPass)).setChecked(false);
		assertTrue((((EditText) activity.findViewById(R.id.retry)).getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);

		type(activity, R.id.retry, "secret");
		activity.findViewById(R.id.loginTxt).performClick();
		assertEquals("secret", prefs.getPass());
		// A matching retype saves the password, starts MenuActivity and finishes this screen.
		assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screensOpenWhenTheActionBarHasNoLegacyTitleView() {
		for (Class<? extends Activity> screen : Arrays.asList(PasswordActivity.class, LoginActivity.class, MenuActivity.class, MainActivity.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen);
			// The theme is set before setup so the action bar is built from Theme_Material_Light;
			// each screen must still open with one.
			controller.get().setTheme(android.R.style.Theme_Material_Light);
			assertNotNull(controller.setup().get().getActionBar());
		}
	}

	@Test
	public void logIn() {
		prefs.setPass("secret");
		PasswordActivity start = Robolectric.buildActivity(PasswordActivity.class).setup().get();
		// With a password saved, the start screen forwards to LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.loginTxt).performClick();
		assertEquals(app.getString(R.string.enter_pass), error(activity));
		type(activity, R.id.password, "wrong");
		activity.findViewById(R.id.loginTxt).performClick();
		// A wrong password starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		type(activity, R.id.password, "secret");
		activity.findViewById(R.id.loginTxt).performClick();
		assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private String dial(String number) {
		// Stays "unset" only if the final receiver never runs; otherwise it holds the result data
		// left by the app's receivers.
		final String[] result = { "unset" };
		Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
		// The ordered broadcast starts with the dialled number as result data; the final receiver
		// reads whatever data the app's receivers leave, and idling the main looper delivers it.
		app.sendOrderedBroadcast(call, null, new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				result[0] = getResultData();
			}
		}, null, Activity.RESULT_OK, number, null);
		ShadowLooper.idleMainLooper();
		return result[0];
	}

	@Test
	public void recoverByDiallingThePin() {
		prefs.setPass("secret");
		prefs.setPin("123456");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.forget).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

		// Any other number passes through unchanged and keeps the password.
		assertEquals("5550100", dial("5550100"));
		assertEquals("secret", prefs.getPass());
		assertNull(shadowOf(app).getNextStartedActivity());

		// The PIN's call is cancelled with null result data, the password is cleared and
		// PasswordActivity is started from the application.
		assertNull(dial("123456"));
		assertEquals("", prefs.getPass());
		assertEquals(PasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
