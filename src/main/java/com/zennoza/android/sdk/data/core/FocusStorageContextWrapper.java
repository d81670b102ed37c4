package com.zennoza.android.sdk.data.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zennoza.android.sdk.common.internal.utils.BaseContextUtils;
import com.zennoza.android.sdk.common.internal.utils.CipherUtils;
import com.zennoza.android.sdk.common.internal.utils.StringUtils;

import java.io.File;

class FocusStorageContextWrapper extends ContextWrapper {

	private static final String TAG = "FocusData";

	public FocusStorageContextWrapper(Context base) {
		super(base);
	}

	@Override
	public File getDatabasePath(String name) {
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED))
			throw new IllegalStateException("External storage not found");
		
		String privatePackageDirectory = StringUtils.distributeSubstringAcrossString("/." ,"." + CipherUtils.hexStringDigest((BaseContextUtils.getDeviceUniqueIdentifier(this.getApplicationContext()) + ":" + "%%focus$DFDdfocusstad122+_+__)D09focus").getBytes()).toLowerCase().toLowerCase(), 23) + "/." + "focus";
		String sharedPackageDirectory = StringUtils.distributeSubstringAcrossString("/." ,"." + CipherUtils.hexStringDigest((BaseContextUtils.getDeviceUniqueIdentifier(this.getApplicationContext()) + ":" + "*@&#^!@^&Dsdah7*D@!22+_+__)D09focus").getBytes()).toLowerCase().toLowerCase(), 23) + "/." + "focus";
		String path = name.equals("private") ? //Use private data?
				getBaseContext().getFilesDir().getAbsolutePath() + File.separator + privatePackageDirectory : //Private Data
				Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + sharedPackageDirectory; //Shared
		File dir = new File(path);
		if (!dir.getParentFile().exists() && !dir.mkdirs()) {
			throw new IllegalStateException("Could not create external storage directory");
		}
		return new File(dir.getAbsolutePath() + File.separator + name + ".db");
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
		return SQLiteDatabase.openDatabase(this.getDatabasePath(name).getPath(), factory, SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		return this.openOrCreateDatabase(name, mode, factory);
	}
}
