/*
 * Treats one private preferences file as a flat map of strings. load copies every stored entry
 * into a new HashMap, and save rewrites the whole file in one commit.
 */
package com.telsanix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads and writes a whole SharedPreferences file as a map of strings.
 */
public class PreferenceStore {
	public static Map<String, String> load(Context context, String name) {
		return new HashMap<String, String>((Map) context.getSharedPreferences(name,
				Context.MODE_PRIVATE).getAll());
	}

	/**
	 * The file is cleared first, so keys missing from map are removed.
	 */
	public static boolean save(Context context, Map map, String name) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name,
				Context.MODE_PRIVATE).edit().clear();
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// Every key and value must be a String. Any other type throws ClassCastException here,
			// before commit, so the file is left as it was.
			editor.putString((String) entry.getKey(), (String) entry.getValue());
		}
		return editor.commit();
	}
}
