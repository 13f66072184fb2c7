// Stand-in for xUtils' HTTP exception (ProGuard name com.lidroid.xutils.c.b_2).
package com.lidroid.xutils.c;

public class b_2 extends Exception {
	public b_2(String message) {
		super(message);
	}
}
