/*
 * Opens download.db, whose single table filedownlog holds one row per download path and thread id
 * with the number of bytes that thread has saved. Both database getters add a reference before
 * returning. onUpgrade drops the table, so raising VERSION discards all saved progress.
 */
package com.telsanix.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of per-thread download progress used by DownloadDao.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "download.db";
	private static final int VERSION = 1;

	public DownloadDbHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no unique constraint on path and thread id, so preventing duplicate rows
		// is left to the code that inserts them.
		db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, downlength INTEGER)");
	}

	/**
	 * DownloadDao closes the database after every call while download threads use it at the same
	 * time. Each caller gets its own reference, so a close only ends that caller's use.
	 */
	@Override
	public SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = super.getWritableDatabase();
		db.acquireReference();
		return db;
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = super.getReadableDatabase();
		db.acquireReference();
		return db;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS filedownlog");
		onCreate(db);
	}
}
