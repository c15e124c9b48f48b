/*
 * Browses external storage one folder at a time and locks an entry by renaming it to a
 * dot-prefixed name, which refresh then skips. Folder taps move current down and the back button
 * moves it up, and each move is followed by refresh, which rebuilds the list the adapter draws
 * from. A confirmed long press runs lock, which stores the original path in the preferences and
 * refreshes this list and the lock list registered in FragmentTags.
 */
package com.solvetro.file.and.folder.lock.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvetro.file.and.folder.lock.R;
import com.solvetro.file.and.folder.lock.pref.MyPreffences;
import com.solvetro.file.and.folder.lock.structure.FragmentTags;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class DirectoryFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

	/**
	 * current starts at root, and root is where the back button stops.
	 */
	File root, current;
	/**
	 * The adapter keeps this same list, so refresh changes it in place instead of assigning a new
	 * one.
	 */
	List<File> files = new ArrayList<File>();
	ArrayAdapter<File> adapter;
	MyPreffences myPreffences;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentTags.directoryFragment = this;
		View view = inflater.inflate(R.layout.fragment_directory, container, false);
		myPreffences = new MyPreffences(getActivity());
		root = current = Environment.getExternalStorageDirectory();

		adapter = new ArrayAdapter<File>(getActivity(), R.layout.directory_list_items, files) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = inflater.inflate(R.layout.directory_list_items, parent, false);
				File file = getItem(position);
				((ImageView) convertView.findViewById(R.id.dirIcon)).setImageResource(file.isDirectory() ? R.drawable.folder : R.drawable.doc);
				((TextView) convertView.findViewById(R.id.dirName)).setText(file.getName());
				((TextView) convertView.findViewById(R.id.dirPath)).setText(file.getPath());
				return convertView;
			}
		};
		ListView listView = (ListView) view.findViewById(R.id.listView1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		view.findViewById(R.id.backBtn).setOnClickListener(this);
		refresh();
		return view;
	}

	// Lists the current folder, leaving out hidden entries
	public void refresh() {
		files.clear();
		// listFiles gives null when current cannot be read, which leaves the list empty.
		File[] list = current.listFiles();
		if (list != null) {
			for (File file : list) {
				// Locked entries start with a dot, so this hides them along with ordinary hidden
				// files.
				if (!file.getName().startsWith("."))
					files.add(file);
			}
		}
		// Files sort by path, so siblings sort by name, e.g. notes.txt before photos.
		Collections.sort(files);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only folders open; tapping a file does nothing.
		if (files.get(position).isDirectory()) {
			current = files.get(position);
			refresh();
		}
	}

	@Override
	public void onClick(View v) {
		if (!current.equals(root)) {
			current = current.getParentFile();
			refresh();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final File file = files.get(position);
		new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.directory_msg))
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						lock(file);
					}
				}).setNegativeButton(android.R.string.no, null).show();
		// Returning true consumes the press, so no item click follows it.
		return true;
	}

	// Hides the entry in its folder under "." + its name and keeps its original path
	void lock(File file) {
		// file keeps its old path after renameTo, so getPath gives the original: for example
		// /sdcard/photos is stored while the folder becomes .photos. A failed rename stores
		// nothing and shows no toast.
		if (file.renameTo(new File(file.getParentFile(), "." + file.getName()))) {
			Set<String> locked = myPreffences.getLocked();
			locked.add(file.getPath());
			myPreffences.setLocked(locked);
			Toast.makeText(getActivity(), getResources().getString(R.string.directory_lock_msg), Toast.LENGTH_SHORT).show();
			refresh();
			if (FragmentTags.lockFragment != null)
				FragmentTags.lockFragment.refresh();
		}
	}

}
