// Stand-in for xUtils' RequestParams: text and file fields in order.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	/** Name and value (String or File) pairs. */
	public final List<Object[]> parts = new ArrayList<>();

	public void addBodyParameter(String name, String value) {
		parts.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		parts.add(new Object[] { name, file });
	}
}
