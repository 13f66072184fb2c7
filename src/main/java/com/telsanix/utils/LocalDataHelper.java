/*
 * Reads app data kept through PreferenceStore: the login record under telsanix and the
 * downloaded-song list under yunzhichuxiazai. It prunes the list of entries whose files are gone.
 */
package com.telsanix.utils;

import android.content.Context;
import android.util.Log;

import com.telsanix.model.FileInfo;
import com.telsanix.model.LuYinModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class LocalDataHelper {
	/**
	 * Reads the stored login values (nickname, userid, pwd and islogin) into a FileInfo. An empty
	 * store gives empty strings and not logged in.
	 */
	public static FileInfo getLoginInfo(Context context){
		FileInfo loginInfo = new FileInfo();
		Map<String, String> userMap = PreferenceStore.load(context, "telsanix");
		Log.i("", "ss-----map->>"+userMap.size());
		// Keys absent from a non-empty store come back null; a store without islogin throws
		// NullPointerException on the islogin line.
		if(userMap.size() != 0){
			loginInfo.setNickname(userMap.get("nickname"));
			loginInfo.setUserId(userMap.get("userid"));
			loginInfo.setPassword(userMap.get("pwd"));
			loginInfo.setLoggedIn(userMap.get("islogin").equals("true"));
		}else {
			loginInfo.setNickname("");
			loginInfo.setUserId("");
			loginInfo.setPassword("");
			loginInfo.setLoggedIn(false);
		}
		return loginInfo;
		
	}
	public static ArrayList getDownloadTasks(Context context){//获取已下载的文件
		ArrayList<LuYinModel> downloads = new ArrayList<LuYinModel>();
		Map<String, String> downloadMap = PreferenceStore.load(context, "yunzhichuxiazai");
		if(downloadMap.size() != 0){
			
			Iterator<Map.Entry<String, String>> iterator = downloadMap.entrySet().iterator();
			while(iterator.hasNext()){
				LuYinModel model = new LuYinModel();
				Map.Entry<String, String> entry = iterator.next();
				// Each value is split on the separator and only odd positions are read: 1 id, 3
				// path, 5 name, 7 duration, 9 author. Fewer than ten parts throws
				// ArrayIndexOutOfBoundsException, and a non-numeric id throws
				// NumberFormatException.
				String[] content = (entry.getValue()).split("<xia&,&zai>");
				if(fileExists(content[3])){
					model.setId(Long.parseLong(content[1]));
					model.setPath(content[3]);
					model.setName(content[5]);
					model.setDuration(content[7]);
					model.setAuthor(content[9]);
					downloads.add(model);
				}else{
					// Entries whose file no longer exists are removed through the iterator. The
					// pruned map is written back below even when nothing changed.
					iterator.remove();
				}
				 
			}
		}
		PreferenceStore.save(context, downloadMap, "yunzhichuxiazai");
		return downloads;	  
	}
	/**  
	 * 判断文件是否存在即路径是否存在  
	 */  
	public static boolean fileExists(String path) {   
	 
	  // A null path makes the File constructor throw, which is reported as false.
	  try {   
		  File file = new File(path);  
	      return file.exists();   
	  } catch (Exception e) {   
	      return false;   
	  }   
	}
}
