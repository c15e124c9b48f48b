/*
 * Lists the original paths of locked entries, read from the preferences, each shown by its last
 * name part with an icon that unlocks it. Unlocking renames the dot-prefixed entry back, drops its
 * path from the stored set and refreshes this list and the registered browser list.
 */
package com.solvetro.file.and.folder.lock.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvetro.file.and.folder.lock.R;
import com.solvetro.file.and.folder.lock.pref.MyPreffences;
import com.solvetro.file.and.folder.lock.structure.FragmentTags;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class LockFragment extends Fragment {

	List<String> locked = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	MyPreffences myPreffences;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registered so the browser can refresh this list after a lock.
		FragmentTags.lockFragment = this;
		View view = inflater.inflate(R.layout.fragment_lock, container, false);
		myPreffences = new MyPreffences(getActivity());

		adapter = new ArrayAdapter<String>(getActivity(), R.layout.lock_items, locked) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = inflater.inflate(R.layout.lock_items, parent, false);
				final String path = getItem(position);
				((TextView) convertView.findViewById(R.id.fileName)).setText(new File(path).getName());
				// Set on every bind because rows are recycled and must unlock the path they now
				// show.
				convertView.findViewById(R.id.deleteIcon).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						unlock(path);
					}
				});
				return convertView;
			}
		};
		((ListView) view.findViewById(R.id.lockList)).setAdapter(adapter);
		refresh();
		return view;
	}

	public void refresh() {
		locked.clear();
		locked.addAll(myPreffences.getLocked());
		Collections.sort(locked);
		adapter.notifyDataSetChanged();
	}

	// Gives the hidden entry its original name back
	void unlock(String path) {
		File original = new File(path);
		// If the hidden entry is gone or the rename fails, the path stays stored and listed; e.g.
		// /sdcard/photos is restored from /sdcard/.photos.
		if (new File(original.getParentFile(), "." + original.getName()).renameTo(original)) {
			Set<String> paths = myPreffences.getLocked();
			paths.remove(path);
			myPreffences.setLocked(paths);
			refresh();
			if (FragmentTags.directoryFragment != null)
				FragmentTags.directoryFragment.refresh();
		}
	}

}
