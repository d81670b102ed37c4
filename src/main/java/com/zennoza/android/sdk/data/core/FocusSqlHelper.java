package com.zennoza.android.sdk.data.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennoza.android.sdk.common.internal.serialize.SerializationManager;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageKeyReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageKeyWriteException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageWriteException;
import com.zennoza.android.sdk.data.utils.ServerDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FocusSqlHelper extends SQLiteOpenHelper {
	
	final Map<String, String> tableNameToKeyMap;

	public FocusSqlHelper(Context context, String name, int version, Map<String, String> tableNameToKeyMap) {
		super (new FocusStorageContextWrapper(context), name, null, version);
		
		this.tableNameToKeyMap = tableNameToKeyMap;
		
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if (name.equals("private")) {
				if (!this.isTableExists(db, "DataContainer"))
					this.runCreateIfNotExistsQuery(db);
			} else if (name.equals("shared")) {
				if (!this.isTableExists(db, "SharedDataContainer"))
					this.runCreateIfNotExistsQuery(db);
			}
		} catch (SQLiteException e) {
		} catch (IllegalStateException e) {
		} finally {
			if (db != null && db.isOpen() && !db.inTransaction()) {
				db.close();
				this.close();
			}
		}
	}
	
	private CoreStorageObject inflateObjectWithKeyCompensation(String tableName, String tableKeyFieldValue, byte[] serializedObject) throws SerializationException, CoreStorageKeyReadException, CoreStorageKeyWriteException {
		CoreStorageObject response = (CoreStorageObject) SerializationManager.getInstance().inflate(tableName, serializedObject);
		response.loadMetaData();
		if (response.getKeyFieldValue() == null || response.getKeyFieldName().equalsIgnoreCase("id")) // Take the key from the table column when the object has none or uses the default "id" key
			response.setKeyFieldValue(tableKeyFieldValue);
		return response;
	}
	
	public synchronized CoreStorageObject get(String key, String tableName) throws SerializationException {
		SQLiteDatabase db = null;
		String dataKey = this.tableNameToKeyMap.get(tableName);
		final CoreStorageObject[] response = new CoreStorageObject[] { null };
		try {
			db = this.getReadableDatabase();
			Cursor cursor = db.query(tableName, new String[] {
					dataKey,
					"serialized_object"
				}, dataKey + " = ?", new String[] { key }, null, null, null);
			
			if (cursor.moveToFirst())
				response[0] = this.inflateObjectWithKeyCompensation(tableName, cursor.getString(cursor.getColumnIndex(dataKey)), cursor.getBlob(cursor.getColumnIndex("serialized_object")));
			
			cursor.close();
		} catch (CoreStorageKeyReadException e) {
		} catch (CoreStorageKeyWriteException e) {
		} catch (SQLiteException e) {
		} catch (IllegalStateException e) {
		} finally {
			if (db != null && db.isOpen() && !db.inTransaction()) {
				db.close();
				this.close();
			}
		}
		return response[0];
	}
	
	@Deprecated
	/**
	 * Use the paged get all, {@link #getAll(String, int, int)}, instead.
	 */
	public synchronized List<CoreStorageObject> getAll(String tableName) {
		SQLiteDatabase db = null;
		List<CoreStorageObject> response = new ArrayList<CoreStorageObject>();
		String dataKey = this.tableNameToKeyMap.get(tableName);
		
		try {
			db = this.getReadableDatabase();
			Cursor cursor = db.query(tableName, new String[] {
					dataKey,
					"serialized_object"
				}, null, null, null, null, null);
			
			if (cursor.moveToFirst())
				while (!cursor.isAfterLast()) {
					response.add((CoreStorageObject) SerializationManager.getInstance().inflate(tableName, cursor.getBlob(cursor.getColumnIndex("serialized_object"))));
					cursor.moveToNext();
				}
			cursor.close();
		} catch (SerializationException e) {
		} catch (SQLiteException e) {
		} catch (IllegalStateException e) {
		} finally {
			if (db != null && db.isOpen() && !db.inTransaction()) {
				db.close();
				this.close();
			}
		}
		return response;
	}
	
	public synchronized List<CoreStorageObject> getAll(String tableName, int pageNumber, int pageResultSize) throws CoreStorageReadException {
		SQLiteDatabase db = null;
		List<CoreStorageObject> response = new ArrayList<CoreStorageObject>();
		String dataKey = this.tableNameToKeyMap.get(tableName);
		
		try {
			db = this.getReadableDatabase();
			if (db.isOpen()) {
				Cursor cursor = db.query(tableName, new String[] {
						dataKey,
						"serialized_object"
					}, null, null, null, null, null, (pageNumber * pageResultSize) + "," + pageResultSize);
				
				if (cursor.moveToFirst())
					while (!cursor.isAfterLast()) {
						response.add(this.inflateObjectWithKeyCompensation(tableName, cursor.getString(cursor.getColumnIndex(dataKey)), cursor.getBlob(cursor.getColumnIndex("serialized_object"))));
						cursor.moveToNext();
					}
				cursor.close();
			}
		} catch (SerializationException | CoreStorageKeyReadException | CoreStorageKeyWriteException | SQLiteException | IllegalStateException e) {
			throw new CoreStorageReadException(e);
		} finally {
			if (db != null && db.isOpen() && !db.inTransaction()) {
				db.close();
				this.close();
			}
		}
		return response;
	}
	
	public long getCount(final String tableName) {
		long count = -1;
		if (this.tableNameToKeyMap.containsKey(tableName)) {
			final long[] countArray = new long[] { count };
			try {
				this.runInTransaction(false, new TransactionTask() {
					@Override
					public void run() {
						countArray[0] = targetDb.compileStatement("SELECT COUNT(*) FROM " + tableName).simpleQueryForLong();
					}
				});
			} catch (CoreStorageWriteException | CoreStorageReadException e) {
			}
			count = countArray[0];
		}
		return count;
	}
	
	protected boolean isTableExists(SQLiteDatabase db, String tableName) {
		boolean tableExists = false;
		if (tableName != null && db != null && db.isOpen()) {
			Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {
					"table",
					tableName
			});
			if (cursor.moveToFirst()) {
				int tableCount = cursor.getInt(0);
				cursor.close();
				tableExists = tableCount > 0;
			}
		}
		return tableExists;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		this.runCreateIfNotExistsQuery(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		this.runCreateIfNotExistsQuery(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		this.runCreateIfNotExistsQuery(db);
	}
	

	public int remove(CoreStorageObject object) throws CoreStorageKeyReadException {
		return this.remove(object.getTableName(), object.getKeyFieldValue());
	}
	
	public int remove(final String tableName, final String key) {
		final int[] response = new int[] { 0 };
		try {
			this.runInTransaction(true, new TransactionTask() {
				@Override
				public void run() {
					response[0] = targetDb.delete(tableName, tableNameToKeyMap.get(tableName) + " = ?", new String[] { key });
				}
			});
		} catch (CoreStorageWriteException | CoreStorageReadException e) {
		}
		return response[0];
	}

	public void removeAndSaveObject(final String tableName, CoreStorageObject object) throws SerializationException, CoreStorageKeyReadException, CoreStorageWriteException {
		final byte[] serializedObject = SerializationManager.getInstance().serialize(object, tableName);

		final String[] key = new String[] { null };
		key[0] = object.getKeyFieldValue();
		try {
			this.runInTransaction(true, new TransactionTask() {
				@Override
				public void run() {
					//remove all existing rows
					targetDb.execSQL("DELETE FROM " + tableName + " WHERE time_stamp < ?", new Object[] { Long.valueOf(Long.MAX_VALUE) });
					
					//save the new data
					targetDb.execSQL("INSERT OR REPLACE INTO " + tableName + " (" + tableNameToKeyMap.get(tableName) + ", time_stamp, serialized_object) VALUES (?,?,?);", new Object[] { key[0], Long.valueOf(ServerDate.getInstance(null).getTime()), serializedObject }); 
				}
			});
		} catch (CoreStorageReadException e) {
		}
	}
	
	public void removeOldObjects(final String tableName, final long timestamp) {
		try {
			this.runInTransaction(true, new TransactionTask() {
				@Override
				public void run() {
					targetDb.execSQL("DELETE FROM " + tableName + " WHERE time_stamp < ?", new Object[] { timestamp });
				}
			});
		} catch (CoreStorageWriteException | CoreStorageReadException e) {
		}
	}
	
	protected void runCreateIfNotExistsQuery(SQLiteDatabase db) {
		for (String tableName : this.tableNameToKeyMap.keySet())
			db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" + this.tableNameToKeyMap.get(tableName) + " VARCHAR(64) PRIMARY KEY, time_stamp INTEGER, serialized_object BLOB);");
	}
	
	/*
	 * Runs the task inside a transaction on the readable or writable database.
	 * If the database cannot be opened, it is retried up to five times.
	 */
	public synchronized void runInTransaction(boolean isTargetDatabaseWritable, TransactionTask task) throws CoreStorageReadException, CoreStorageWriteException {
		 boolean successful = false;
		 for (int i = 0; !successful && !Thread.currentThread().isInterrupted() && i < 5; i++) { 
			 SQLiteDatabase db = null;
			 
			 try {
				 db = isTargetDatabaseWritable ? this.getWritableDatabase() : this.getReadableDatabase();
				 task.setTargetDb(db);
				 db.beginTransaction();
			 } catch (RuntimeException e) {
				 try {
					 Thread.sleep(1);
				 } catch (InterruptedException e1) {
					 break;
				 }
				 continue;
			 }
			 
			 try {
				 task.run();
				 db.setTransactionSuccessful();
			 } catch (Exception e) {
				 if (isTargetDatabaseWritable)
					 throw new CoreStorageWriteException(e);
				 else
					 throw new CoreStorageReadException(e);
			 } finally { //always end the transaction
				 if (db != null) {
					 if (db.isOpen()) {
						 try {
							 db.endTransaction();
						 } catch (SQLiteDiskIOException e) {}
						 try {
							 if (!db.inTransaction())
								 db.close();
						 } catch (RuntimeException e) {}
					 }
					 this.close();
				 }
			 }
			 successful = true;
		 }
		 if (!successful) {
			 SQLiteException e = new SQLiteException("Database could not be opened");
			 if (isTargetDatabaseWritable)
				 throw new CoreStorageWriteException(e);
			 else
				 throw new CoreStorageReadException(e);
		 }
	}

	public void upsert(CoreStorageObject object) throws SerializationException, CoreStorageKeyReadException, CoreStorageWriteException {
		final String tableName = object.getTableName();
		final byte[] serializedObject = SerializationManager.getInstance().serialize(object, object.getTableName());
		
		final String[] key = new String[] { null };
		key[0] = object.getKeyFieldValue();
		try {
			this.runInTransaction(true, new TransactionTask() {
				@Override
				public void run() {
					targetDb.execSQL("INSERT OR REPLACE INTO " + tableName + " (" + tableNameToKeyMap.get(tableName) + ", time_stamp, serialized_object) VALUES (?,?,?);", new Object[] { key[0], Long.valueOf(ServerDate.getInstance(null).getTime()), serializedObject }); 
				}
			});
		} catch (CoreStorageReadException e) {
		}
	}
	
	public synchronized void vacuumDatabase() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("VACUUM;");
			if (db != null && db.isOpen() && !db.inTransaction())
				db.close();
			this.close();
		} catch (IllegalStateException e) {
		}
	}

}
