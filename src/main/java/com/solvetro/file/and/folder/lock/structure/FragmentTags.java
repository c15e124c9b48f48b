/*
 * Holds two static fragment references that any class can read or replace, plus a per-instance
 * directory tag and lock tag set and read through plain accessors.
 */
package com.solvetro.file.and.folder.lock.structure;

import com.solvetro.file.and.folder.lock.fragments.DirectoryFragment;
import com.solvetro.file.and.folder.lock.fragments.LockFragment;

public class FragmentTags {

	public static DirectoryFragment directoryFragment;
	public static LockFragment lockFragment;

	String directoryTag;

	String lockTag;

	public String getDirectoryTag() {
		return directoryTag;
	}

	public void setDirectoryTag(String directoryTag) {
		this.directoryTag = directoryTag;
	}

	public String getLockTag() {
		return lockTag;
	}

	public void setLockTag(String lockTag) {
		this.lockTag = lockTag;
	}

}
