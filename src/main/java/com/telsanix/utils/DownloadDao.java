/*
 * Persists per-thread download progress in the filedownlog table, one row per downpath and
 * threadid pair with its byte count. Each method opens its own database through DownloadDbHelper
 * and closes it before returning. FileDownloader reads the rows to resume, replaces them all
 * before polling, and updates single rows as progress is saved.
 */
package com.telsanix.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DownloadDao {
	private DownloadDbHelper dbHelper;	
	public DownloadDao(Context context){
		dbHelper = new DownloadDbHelper(context);
	}
	
	/**
	 * 查询文件的下载进度
	 */
	
	public Map queryThreadProgress(String path){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Returns a map from thread id to bytes done; a path with no rows gives an empty map.
		Cursor cursor = db.rawQuery("select threadid, downlength from filedownlog where downpath=?", new String[]{path});
		Map result = new HashMap();
		while(cursor.moveToNext()){
			result.put(cursor.getInt(0), cursor.getInt(1));
		}
		cursor.close();
		db.close();
		return result;
	}
	
	public void updateThreadProgress(String path,int threadId,int downLength){
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		// A missing row is not created; the statement simply changes zero rows.
		sqLiteDatabase.execSQL("update filedownlog set downlength=? where downpath=? and threadid=?", new Object[]{downLength,path,threadId});
		sqLiteDatabase.close();
	}
	/**
	 * 保存文件下载进度
	 */
	public void insertThreadProgress(String path,Map map){
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		// All inserts commit together: if one throws, endTransaction runs without the success mark
		// and none are kept.
		sqLiteDatabase.beginTransaction();
		try{
			for(Iterator it = map.entrySet().iterator();it.hasNext();){
				Map.Entry entry = (Map.Entry) it.next();
				sqLiteDatabase.execSQL("insert into filedownlog(downpath, threadid, downlength) values(?,?,?)", new Object[]{path,entry.getKey(),entry.getValue()});
			}
			sqLiteDatabase.setTransactionSuccessful();
		}finally{
			sqLiteDatabase.endTransaction();
		}
		sqLiteDatabase.close();
	}
	public void deleteThreadProgress(String path){
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		sqLiteDatabase.execSQL("delete from filedownlog where downpath=?", new Object[]{path});
		sqLiteDatabase.close();
	}
}
