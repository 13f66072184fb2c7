// Stand-in for the analytics service: adds each screen's foreground time to the "analytics" preferences.
package com.b.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class g {
	private static final Map<String, Long> resumedAt = new HashMap<String, Long>();

	/** pause */
	public static void a(Context context) {
		String key = context.getClass().getName();
		Long start = resumedAt.remove(key);
		if (start == null)
			return;
		SharedPreferences prefs = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
		prefs.edit().putLong(key, prefs.getLong(key, 0) + System.currentTimeMillis() - start).commit();
	}

	/** resume */
	public static void b(Context context) {
		resumedAt.put(context.getClass().getName(), System.currentTimeMillis());
	}
}
