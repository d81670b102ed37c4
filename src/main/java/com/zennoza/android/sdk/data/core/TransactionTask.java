package com.zennoza.android.sdk.data.core;

import android.database.sqlite.SQLiteDatabase;

public abstract class TransactionTask {
	protected SQLiteDatabase targetDb;
	
	public SQLiteDatabase getTargetDb() {
		return targetDb;
	}

	public abstract void run();

	public TransactionTask setTargetDb(SQLiteDatabase targetDb) {
		this.targetDb = targetDb;
		return this;
	}
	
}
