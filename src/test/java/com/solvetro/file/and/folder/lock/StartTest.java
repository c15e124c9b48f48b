/*
 * Finds the launcher activity declared for this package, requires exactly one, starts it with the
 * MAIN intent and prints the visible text of its window before asserting it is PasswordActivity.
 */
package com.solvetro.file.and.folder.lock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Starts the app from the launcher activity its manifest names and prints what the first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsThePasswordScreen() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, found.size());
		// Class.forName loads the activity by the name the manifest gives, so the test follows the
		// manifest rather than a fixed class.
		Activity activity = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main)
				.setup().get();

		StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName() + ":\n");
		print(activity.getWindow().getDecorView(), screen);
		System.out.print(screen);
		assertEquals("PasswordActivity", activity.getClass().getSimpleName());
	}

	private static void print(View view, StringBuilder out) {
		// A view that is not visible is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint, e.g. text "" with hint "Name" prints "  [Name]".
			out.append("  [").append(text.getText()).append(text.getText().length() == 0 ? text.getHint() : "").append("]\n");
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), out);
	}
}
