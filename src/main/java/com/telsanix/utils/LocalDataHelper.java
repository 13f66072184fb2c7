package com.telsanix.utils;

import android.content.Context;
import android.util.Log;

import com.telsanix.model.FileInfo;
import com.telsanix.model.LuYinModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocalDataHelper {
	/**
	 * Maps the stored login values onto FileInfo: nickname to save path, userid to file name, pwd
	 * to url, and islogin to downloaded. An empty store gives empty strings and not logged in.
	 */
	public static FileInfo getLoginInfo(Context context){
		FileInfo loginInfo = new FileInfo();
		PreferenceStore preferenceStore;
		Map<String, String> userMap = new HashMap<String, String>();
		preferenceStore = new PreferenceStore();
		userMap = preferenceStore.load(context, "telsanix");
		Log.i("", "ss-----map->>"+userMap.size());
		if(userMap.size() != 0){
			loginInfo.setSavePath((String)userMap.get("nickname"));
			loginInfo.setFileName((String)userMap.get("userid"));
			loginInfo.setUrl((String)userMap.get("pwd"));
			// Only the exact string "true" counts as logged in.
			loginInfo.setDownloaded(((String)userMap.get("islogin")).equals("true") ? true : false);
		}else {
			loginInfo.setSavePath("");
			loginInfo.setFileName("");
			loginInfo.setUrl("");
			loginInfo.setDownloaded(false);
		}
		return loginInfo;
		
	}
	/**
	 * Returns the recordings whose saved file still exists. Entries whose file is gone are
	 * removed, and the yunzhichuxiazai store is written back on every call.
	 */
	public static ArrayList getDownloadTasks(Context context){//获取已下载的文件保存到fileinfos
		ArrayList<LuYinModel> fileInfos = new ArrayList<LuYinModel>();
		PreferenceStore preferenceStore;
		Map<String, String> brandMap = new HashMap<String, String>();
		preferenceStore = new PreferenceStore();
		brandMap = preferenceStore.load(context, "yunzhichuxiazai");
		if(brandMap.size() != 0){
			String[] values = new String[brandMap.size()];
			
			Iterator<Map.Entry<String, String>> iterator = brandMap.entrySet().iterator();
			while(iterator.hasNext()){
				LuYinModel model = new LuYinModel();
				Map.Entry<String, String> entry = iterator.next();
				// Only the odd positions 1, 3, 5, 7 and 9 are read, as id, path, name, duration
				// and author. Position 3 is the file path checked here.
				String[] content = (entry.getValue()).split("<xia&,&zai>");
				if(fileExists(content[3])){
					model.setId(Long.parseLong(content[1]));
					model.setPath(content[3]);
					model.setName(content[5]);
					model.setDuration(content[7]);
					model.setAuthor(content[9]);
					fileInfos.add(model);
				}else{
					// Iterator.remove drops the entry without a ConcurrentModificationException
					// from the entry-set walk.
					iterator.remove();
				}
				 
			}
		}
		preferenceStore.save(context, brandMap, "yunzhichuxiazai");
		return fileInfos;	  
	}
	/**  
	 * 判断文件是否存在即路径是否存在  
	 */  
	public static boolean fileExists(String path) {   
	 
	  // Any exception from File, including a null path, is reported as not existing.
	  try {   
		  File file = new File(path);  
	      return file.exists();   
	  } catch (Exception e) {   
	      return false;   
	  }   
	}
}
