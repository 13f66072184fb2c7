// Stand-in for xUtils' request callback (ProGuard name com.lidroid.xutils.d.a.d); called on the main thread.
package com.lidroid.xutils.d.a;

import com.lidroid.xutils.c.b_2;
import com.lidroid.xutils.d.h;

public abstract class d {
	/** Started. */
	public abstract void b();

	/** Progress in bytes. */
	public abstract void a(long total, long current, boolean uploading);

	/** Failed. */
	public abstract void a(b_2 error, String msg);

	/** Succeeded. */
	public abstract void a(h info);
}
