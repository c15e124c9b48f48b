/*
 * Hosts the browser and the locked list as two fragments in one container and switches them with
 * action bar tabs. Both fragments are added hidden at start; the tab listener shows the fragment
 * whose index equals the selected tab position and hides the one being left.
 */
package com.solvetro.file.and.folder.lock.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.solvetro.file.and.folder.lock.R;
import com.solvetro.file.and.folder.lock.fragments.DirectoryFragment;
import com.solvetro.file.and.folder.lock.fragments.LockFragment;

public class MainActivity extends Activity implements ActionBar.TabListener {

	ActionBar actionBar;
	/**
	 * Index must match tab order: 0 is the browser tab, 1 the locked tab.
	 */
	Fragment[] fragments = { new DirectoryFragment(), new LockFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tabs)));
		actionBar.setTitle(Html.fromHtml("<font color='#1bb4e7'>" + getResources().getString(R.string.app_name) + "</font>"));
		// The legacy title view may not exist, so the typeface is set only when it is found.
		int actionBarTitleId = getResources().getIdentifier("action_bar_title", "id", "android");
		TextView title = (TextView) findViewById(actionBarTitleId);
		Typeface tf = Typeface.create("font", Typeface.BOLD);
		if (title != null)
			title.setTypeface(tf);

		// Queued before the tabs are added, since adding a selected tab calls onTabSelected, which
		// shows a fragment by position.
		getFragmentManager().beginTransaction().add(R.id.pager, fragments[0]).add(R.id.pager, fragments[1])
				.hide(fragments[0]).hide(fragments[1]).commit();

		// "1" opens the locked list first, anything else the file browser
		boolean lock = "1".equals(getIntent().getStringExtra("lock"));
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The second argument selects the tab, e.g. lock false selects this browser tab.
		actionBar.addTab(actionBar.newTab().setText(R.string.dir).setTabListener(this), !lock);
		actionBar.addTab(actionBar.newTab().setText(R.string.lock).setTabListener(this), lock);
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.show(fragments[tab.getPosition()]);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.hide(fragments[tab.getPosition()]);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

}
