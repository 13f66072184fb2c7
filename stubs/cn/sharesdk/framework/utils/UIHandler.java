// Stand-in for the social sharing service's UI helper: hands a message to a callback on the main thread.
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void sendMessage(Message msg, Handler.Callback callback) {
		handler.post(() -> callback.handleMessage(msg));
	}
}
