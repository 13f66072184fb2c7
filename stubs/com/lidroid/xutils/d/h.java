// Stand-in for xUtils' response info (ProGuard name com.lidroid.xutils.d.h): the body in field a.
package com.lidroid.xutils.d;

public class h {
	public final Object a;

	public h(Object result) {
		a = result;
	}
}
