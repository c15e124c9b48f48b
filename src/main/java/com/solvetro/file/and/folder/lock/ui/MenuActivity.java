/*
 * Main menu reached after login or password setup. It shows a banner only when a network is
 * active, offers rows that open MainActivity in one of two modes, toggle device-admin rights or
 * show the recovery PIN, and builds a ray menu whose four items launch sharing, store and rating
 * intents. Admin state lives in two places that must agree, the security preference and the admin
 * icon, both updated on deactivation in click and on activation only when onActivityResult sees
 * RESULT_OK. When no PIN is saved, IntroDialog's permission dialog is shown.
 */
package com.solvetro.file.and.folder.lock.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solvetro.file.and.folder.lock.R;
import com.solvetro.file.and.folder.lock.admin.rights.MyAdmin;
import com.solvetro.file.and.folder.lock.menu.RayMenu;
import com.solvetro.file.and.folder.lock.pref.MyPreffences;
import com.startapp.android.publish.StartAppAd;

import java.util.List;

public class MenuActivity extends Activity implements IntroDialog.AdminRights {

	DevicePolicyManager devicePolicyManager;
	ComponentName comName;
	ActionBar actionBar;
	LinearLayout dirLayout, lockLayout, adminLayout, forgetLayout;
	ImageView adminIcon;
	MyPreffences myPreffences;
	/**
	 * Request code for the add-device-admin screen, shared by click and onAdminPageOpen and
	 * matched in onActivityResult.
	 */
	final int RESULT_ENABLE = 2;
	IntroDialog mDialog;
	TextView txtDir, txtLock, txtForget, txtAdmin;
	/**
	 * Receives the back, pause and resume events forwarded by the lifecycle overrides.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	/**
	 * Order matters: each drawable's index is the position the ray menu listener switches on, so
	 * reordering this array changes which action each icon starts.
	 */
	private static final int[] ITEM_DRAWABLES = {
		R.drawable.fb,R.drawable.share,R.drawable.more,R.drawable.rate
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
		setContentView(R.layout.activity_menu);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adlayout);
		if (isNetworkConnected()) {
			AdView mAdView = new AdView(this);
			mAdView.setBackgroundColor(Color.TRANSPARENT);
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
			linearLayout.addView(mAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} else {
			// INVISIBLE rather than GONE keeps the ad area's space, so the layout does not shift
			// when offline.
			linearLayout.setVisibility(LinearLayout.INVISIBLE);
		}

		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		comName = new ComponentName(this, MyAdmin.class);

		txtDir = (TextView) findViewById(R.id.dir);
		txtLock = (TextView) findViewById(R.id.lock);
		txtForget = (TextView) findViewById(R.id.forget);
		txtAdmin = (TextView) findViewById(R.id.admin);

		txtDir.setTypeface(Typeface.create("font", Typeface.NORMAL));
		txtLock.setTypeface(Typeface.create("font", Typeface.NORMAL));
		txtForget.setTypeface(Typeface.create("font", Typeface.NORMAL));
		txtAdmin.setTypeface(Typeface.create("font", Typeface.NORMAL));

		// Text size is in scaled pixels, so the density factor applies on top of font scaling,
		// e.g. 16sp at density 2.0.
		txtDir.setTextSize(8 * getResources().getDisplayMetrics().density);
		txtLock.setTextSize(8 * getResources().getDisplayMetrics().density);
		txtForget.setTextSize(8 * getResources().getDisplayMetrics().density);
		txtAdmin.setTextSize(8 * getResources().getDisplayMetrics().density);

		txtForget.setTextColor(Color.parseColor("#1bb4e7"));
		txtAdmin.setTextColor(Color.parseColor("#1bb4e7"));

		txtDir.setTextColor(Color.parseColor("#1bb4e7"));
		txtLock.setTextColor(Color.parseColor("#1bb4e7"));

		adminIcon = (ImageView) findViewById(R.id.adminIcon);

		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tabs)));
		actionBar.setTitle(Html.fromHtml("<font color='#1bb4e7'>" + getResources().getString(R.string.app_name) + "</font>"));
		int actionBarTitleId = getResources().getIdentifier("action_bar_title", "id", "android");
		TextView title = (TextView) findViewById(actionBarTitleId);
		Typeface tf = Typeface.create("font", Typeface.BOLD);
		if (title != null)
			title.setTypeface(tf);

		adminLayout = (LinearLayout) findViewById(R.id.adminLayout);
		dirLayout = (LinearLayout) findViewById(R.id.dirLayout);
		forgetLayout = (LinearLayout) findViewById(R.id.forgetLayout);
		lockLayout = (LinearLayout) findViewById(R.id.lockLayout);

		myPreffences = new MyPreffences(this);
		RayMenu rayMenu = (RayMenu) findViewById(R.id.ray_menu);

		final int itemCount = ITEM_DRAWABLES.length;

		for (int i = 0; i < itemCount; i++) {

			ImageView item = new ImageView(this);
			item.setImageResource(ITEM_DRAWABLES[i]);

			// Copies the loop index into a final local so each anonymous listener keeps its own
			// position, 0 to 3.
			final int position = i;
			rayMenu.addItem(item, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (position) {
					case 0:
						// Position 0 shares through the first image-sharing app whose package or
						// class name contains "face".
						SharingIntent("face");
						break;

					case 1:
						btnShareOnClick();
						break;

					case 2:
						moreApps();
						break;
					case 3:
						rateUs();
						break;
					}

				}
			});
		}

		mDialog = new IntroDialog(this);
		mDialog.setOnAdminListener(this);

		// The permission dialog appears only while no PIN is stored; this activity was registered
		// above as its AdminRights listener.
		if (myPreffences.getPin().length() == 0)
			mDialog.getPermissionDialog(this);
	}

	/**
	 * Returns true whenever the system reports any active network, without checking that it is
	 * actually connected.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Handles taps on the four menu rows; the dir and lock rows open the same MainActivity,
	 * differing only in the "lock" extra, "0" or "1".
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.dirLayout:
			startActivity(new Intent(MenuActivity.this, MainActivity.class).putExtra("lock", "0"));
			break;

		case R.id.lockLayout:
			startActivity(new Intent(MenuActivity.this, MainActivity.class).putExtra("lock", "1"));
			break;

		case R.id.adminLayout:
			// The preference, not the live DevicePolicyManager state, decides whether this tap
			// deactivates or requests admin rights.
			if (myPreffences.getSecurity()) {
				Toast.makeText(this, getResources().getString(R.string.admin_deactive), Toast.LENGTH_SHORT).show();
				adminIcon.setImageResource(R.drawable.small3);
				myPreffences.setSecurity(false);
				devicePolicyManager.removeActiveAdmin(comName);
			} else {

				Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, comName);
				intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getResources().getString(R.string.admin_msg));
				// The outcome arrives in onActivityResult with RESULT_ENABLE; the preference and
				// icon are only changed there.
				startActivityForResult(intent, RESULT_ENABLE);
			}
			break;

		case R.id.forgetLayout:
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			// Builds the message from two string resources around the stored PIN, so the user can
			// read the number to dial for recovery.
			dialog.setMessage(getResources().getString(R.string.menu_recovery) + " " + myPreffences.getPin() + " "	+ getResources().getString(R.string.menu_recovery_remain));
			dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			AlertDialog dialog2 = dialog.create();
			dialog2.show();
			break;
		}

	}

	/**
	 * Shares a plain-text subject and body through the system chooser, letting the user pick any
	 * app.
	 */
	private void btnShareOnClick() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_msg));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_title));
		startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_app_via)));

	}

	private void moreApps() {
		String url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=en";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	private void rateUs() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.solvetro.file.and.folder.lock"));
		startActivity(intent);
	}

	/**
	 * Finds the first activity accepting an image/jpeg ACTION_SEND whose lowercased package or
	 * class name contains the given text, pins the intent to that package and shows the chooser;
	 * with no match, or no sharing apps at all, nothing happens and no feedback is shown.
	 */
	private void SharingIntent(String whatsappOrFacebookOrTweet) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/jpeg");
		boolean installed = false;
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(sharingIntent, 0);

		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				// Matching is substring-based, so "face" selects whichever matching app the
				// package manager lists first.
				if (info.activityInfo.packageName.toLowerCase().contains(whatsappOrFacebookOrTweet) || info.activityInfo.name.toLowerCase().contains(whatsappOrFacebookOrTweet)) {

					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_msg));
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.email_title));
					sharingIntent.setPackage(info.activityInfo.packageName);
					installed = true;
					break;

				}
			}
			if (installed) {
				startActivity(Intent.createChooser(sharingIntent, "Select"));
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_ENABLE:
			// Any result other than RESULT_OK, such as the user backing out, leaves the preference
			// false and the icon unchanged.
			if (resultCode == Activity.RESULT_OK) {
				Log.e("DeviceAdminSample", "Admin enabled!");
				Toast.makeText(this, getResources().getString(R.string.admin_active), Toast.LENGTH_SHORT).show();
				myPreffences.setSecurity(true);
				adminIcon.setImageResource(R.drawable.small33);
			} else {
				Log.e("DeviceAdminSample", "Admin enable FAILED!");
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onAdminPageOpen() {
		Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, comName);
		i.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getResources().getString(R.string.admin_msg));
		startActivityForResult(i, RESULT_ENABLE);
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
