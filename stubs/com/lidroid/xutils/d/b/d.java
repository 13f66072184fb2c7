// Stand-in for xUtils' HTTP method enum (ProGuard name com.lidroid.xutils.d.b.d).
package com.lidroid.xutils.d.b;

public enum d {
	POST
}
