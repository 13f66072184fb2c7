// Stand-in for xUtils' request parameters (ProGuard name com.lidroid.xutils.d.f): text and file fields in order.
package com.lidroid.xutils.d;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class f {
	/** Name and value (String or File) pairs. */
	public final List<Object[]> parts = new ArrayList<>();

	public void a(String name, String value) {
		parts.add(new Object[] { name, value });
	}

	public void a(String name, File file) {
		parts.add(new Object[] { name, file });
	}
}
