/*
 * Robolectric tests for MenuActivity: the first-visit intro dialog and PIN, turning device admin
 * on and off, the forgot-PIN dialog, the ray menu's four items and the ad row. Tests other than
 * the first two store a PIN before opening, which skips the intro dialog.
 */
package com.solvetro.file.and.folder.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvetro.file.and.folder.lock.admin.rights.MyAdmin;
import com.solvetro.file.and.folder.lock.pref.MyPreffences;
import com.solvetro.file.and.folder.lock.ui.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The intro dialog, device admin, the recovery PIN and the ray menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	Application app = RuntimeEnvironment.getApplication();
	MyPreffences prefs = new MyPreffences(app);

	private MenuActivity open() {
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/**
	 * Resource id the admin icon's drawable was created from.
	 */
	private static int iconOf(Activity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.adminIcon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstVisitSavesAPinAndAsksForAdminRights() {
		MenuActivity activity = open();
		String pin = prefs.getPin();
		// With no PIN stored, opening the menu saves an all-digit PIN.
		assertTrue(pin, pin.matches("[0-9]+"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.admin_message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Accept asks for device admin rights with a request for a result.
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

		// Clears the first dialog so that a second one would be seen.
		ShadowAlertDialog.reset();
		open();
		// A stored PIN means no intro dialog and no new PIN.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(pin, prefs.getPin());
	}

	@Test
	public void declineClosesTheIntroDialog() {
		MenuActivity activity = open();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// Decline only dismisses; no admin request is started.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void adminTurnsOnAndOff() {
		prefs.setPin("123456");
		MenuActivity activity = open();
		activity.findViewById(R.id.adminLayout).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
		// A cancelled request leaves the security flag off.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertFalse(prefs.getSecurity());

		ComponentName admin = new ComponentName(activity, MyAdmin.class);
		DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Marks MyAdmin active in the shadow policy manager so the OK result finds the admin
		// active.
		shadowOf(dpm).setActiveAdmin(admin);
		// With the admin active, an OK result turns security on, shows the admin_active toast and
		// switches the icon to small33.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertTrue(prefs.getSecurity());
		assertEquals(app.getString(R.string.admin_active), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.small33, iconOf(activity));

		// Tapping the row again while active removes the admin, turns security off and restores
		// the small3 icon.
		activity.findViewById(R.id.adminLayout).performClick();
		assertFalse(prefs.getSecurity());
		assertFalse(dpm.isAdminActive(admin));
		assertEquals(app.getString(R.string.admin_deactive), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.small3, iconOf(activity));
	}

	@Test
	public void forgetRowShowsThePin() {
		prefs.setPin("123456");
		open().findViewById(R.id.forgetLayout).performClick();
		String message = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The PIN must appear as its own word, surrounded by spaces.
		assertTrue(message, message.contains(" 123456 "));
	}

	@Test
	public void rayMenuItemsStartTheirIntents() {
		prefs.setPin("123456");
		MenuActivity activity = open();
		ViewGroup items = (ViewGroup) activity.findViewById(R.id.item_layout);
		// The item row starts hidden, and the control toggles it.
		assertEquals(View.GONE, items.getVisibility());
		activity.findViewById(R.id.control_layout).performClick();
		assertEquals(View.VISIBLE, items.getVisibility());
		assertEquals(4, items.getChildCount());

		// With nothing able to handle an image/jpeg share, item 0 starts nothing but still hides
		// the row.
		items.getChildAt(0).performClick();
		assertEquals(View.GONE, items.getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ResolveInfo facebook = new ResolveInfo();
		facebook.activityInfo = new ActivityInfo();
		facebook.activityInfo.packageName = "com.example.facebook";
		facebook.activityInfo.name = "com.example.facebook.Share";
		// Registers a fake share target; item 0 then starts an intent whose wrapped EXTRA_INTENT
		// is aimed at that package.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), facebook);
		items.getChildAt(0).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.facebook", share.getPackage());

		items.getChildAt(1).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Item 1 opens a chooser around a text/plain share.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		items.getChildAt(2).performClick();
		// Items 2 and 3 open links: one whose data has a /developer? query, then one ending in
		// this app's package id.
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/developer?"));
		items.getChildAt(3).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("?id=" + app.getPackageName()));
	}

	@Test
	public void adRowHiddenWithoutNetwork() {
		prefs.setPin("123456");
		// With the default network, the ad row holds one child view.
		assertEquals(1, ((ViewGroup) open().findViewById(R.id.adlayout)).getChildCount());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Without an active network the row is made invisible, not gone.
		assertEquals(View.INVISIBLE, open().findViewById(R.id.adlayout).getVisibility());
	}
}
