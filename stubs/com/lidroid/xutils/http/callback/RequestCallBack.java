// Stand-in for xUtils' RequestCallBack; called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
	public abstract void onStart();

	/** Progress in bytes. */
	public abstract void onLoading(long total, long current, boolean isUploading);

	public abstract void onFailure(HttpException error, String msg);

	/**
	 * Abstract here; xUtils gives onStart and onLoading empty bodies.
	 */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);
}
