/*
 * Content provider that only opens one fixed file. Every Uri, whatever its path, opens the
 * files-dir package read-only and is typed as an Android package archive. It answers query,
 * insert, delete and update with null or 0, so nothing can be listed or changed through it.
 */
package com.garreren.gsdk.core.mainUpgrade;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lends the downloaded upgrade package (files dir, MainUpgradeBase.LocalRelaPath) read-only to the
 * installer that MainUpgradeBase starts with a read grant; it serves no other file.
 */
public class UpgradeApkProvider extends ContentProvider {
	@Override
	public boolean onCreate() {
		// Returning true marks the provider as loaded. There is nothing to prepare, since each
		// openFile builds its path anew.
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Both the uri and the requested mode are ignored. If the package has not been downloaded
		// yet, open throws FileNotFoundException to the reader.
		File apk = new File(getContext().getFilesDir(), MainUpgradeBase.LocalRelaPath);
		return ParcelFileDescriptor.open(apk, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		// Fixed MIME type, matching the type on the install intent.
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
