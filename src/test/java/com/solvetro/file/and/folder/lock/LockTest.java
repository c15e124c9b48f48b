/*
 * Robolectric tests for locking and unlocking against a small external storage tree: a photos
 * folder with one image, a notes.txt file and a hidden .hidden file. They open MainActivity
 * through MenuActivity's rows, browse, lock entries through the confirmation dialog and check both
 * the renamed files on disk and the two lists.
 */
package com.solvetro.file.and.folder.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvetro.file.and.folder.lock.ui.MainActivity;
import com.solvetro.file.and.folder.lock.ui.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lock files and folders from the browser, see them locked and unlock them. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

	File storage, photos, notes;

	@Before
	public void makeFiles() throws Exception {
		storage = Environment.getExternalStorageDirectory();
		photos = new File(storage, "photos");
		notes = new File(storage, "notes.txt");
		assertTrue(new File(photos, "beach.jpg").mkdirs());
		assertTrue(notes.createNewFile());
		assertTrue(new File(storage, ".hidden").createNewFile());
	}

	// opens the browser or the locked list from its row in the menu
	private static MainActivity open(int row) {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(row).performClick();
		// MainActivity is built from the intent the menu started, so its extras decide which tab
		// opens.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private static ListView list(MainActivity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		// populateItems lays out the rows so getChildAt returns them.
		shadowOf(list).populateItems();
		return list;
	}

	private static List<String> names(ListView list, int id) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			names.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		return names;
	}

	private static void lock(ListView browser, int position) {
		// Calls the long-click listener directly, confirms with the positive button and idles the
		// looper so the click is handled.
		browser.getOnItemLongClickListener().onItemLongClick(browser, null, position, position);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void browseAndLock() {
		MainActivity activity = open(R.id.dirLayout);
		assertTrue(activity.findViewById(R.id.listView1).isShown());
		assertFalse(activity.findViewById(R.id.lockList).isShown());
		ListView browser = list(activity, R.id.listView1);
		// The hidden file is left out and entries sort by name.
		assertEquals(List.of("notes.txt", "photos"), names(browser, R.id.dirName));
		ImageView icon = (ImageView) browser.getChildAt(1).findViewById(R.id.dirIcon);
		assertEquals(R.drawable.folder, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// Tapping the file at index 0 leaves the folder unchanged.
		browser.performItemClick(browser.getChildAt(0), 0, 0);
		assertEquals(List.of("notes.txt", "photos"), names(list(activity, R.id.listView1), R.id.dirName));
		browser.performItemClick(browser.getChildAt(1), 1, 1);
		assertEquals(List.of("beach.jpg"), names(list(activity, R.id.listView1), R.id.dirName));
		activity.findViewById(R.id.backBtn).performClick();
		// The first back returns to storage; the second is at root and does nothing.
		activity.findViewById(R.id.backBtn).performClick();
		assertEquals(List.of("notes.txt", "photos"), names(list(activity, R.id.listView1), R.id.dirName));

		// Locks photos at index 1 first; the list then refreshes to [notes.txt], so notes.txt is
		// now at index 0.
		lock(browser, 1);
		lock(browser, 0);
		assertTrue(new File(storage, ".photos/beach.jpg").exists());
		assertTrue(new File(storage, ".notes.txt").exists());
		assertFalse(photos.exists() || notes.exists());
		// Both entries now start with a dot, so the browser shows nothing while the locked list
		// shows their original names.
		assertEquals(List.of(), names(list(activity, R.id.listView1), R.id.dirName));
		assertEquals(List.of("notes.txt", "photos"), names(list(activity, R.id.lockList), R.id.fileName));
	}

	@Test
	public void lockedStayLockedUntilUnlocked() {
		lock(list(open(R.id.dirLayout), R.id.listView1), 1);

		// A new MainActivity opened on the locked tab still lists photos, so the lock lives in the
		// preferences and not in the first activity.
		MainActivity activity = open(R.id.lockLayout);
		assertTrue(activity.findViewById(R.id.lockList).isShown());
		ListView locked = list(activity, R.id.lockList);
		assertEquals(List.of("photos"), names(locked, R.id.fileName));
		locked.getChildAt(0).findViewById(R.id.deleteIcon).performClick();
		assertTrue(new File(photos, "beach.jpg").exists());
		assertEquals(List.of(), names(list(activity, R.id.lockList), R.id.fileName));
		// The browser in this same activity shows photos again, since unlock refreshes the browser
		// registered last.
		assertEquals(List.of("notes.txt", "photos"), names(list(activity, R.id.listView1), R.id.dirName));
	}
}
