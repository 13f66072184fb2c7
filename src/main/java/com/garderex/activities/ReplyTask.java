/*
 * Submits a comment or a reply in the background and reacts to the server's JSON code on the UI
 * thread. On either success the input panel is hidden, the comment list is cleared, page is reset
 * to 1 and comments are reloaded from the start. Failures only show a toast. Other codes, null
 * replies and malformed JSON change nothing on screen.
 */
package com.garderex.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.telsanix.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：本类用于提交评论和回复</br>
 */
class ReplyTask extends AsyncTask {
	final PingLunActivity activity;

	ReplyTask(PingLunActivity activity) {
		this.activity = activity;
	}

	/*
	 * 功能：向服务器提交评论或回复
	 * @param 参数描述 strings:请求地址
	 * @return 返回值描述 服务器返回的内容
	 */
	protected String request(String... strings) {
		// Only strings[0] is used; the body is whatever activity.params holds at execute time.
		return HttpUtils.post(strings[0], activity.params);
	}
	/*
	 * 功能：返回码为2：回复成功，3：回复失败，0：评论成功，1：评论失败
	 * @param 参数描述 result:根据不同的返回值，给出不同得提示
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
		if (result != null) {
			try {
				JSONObject reply = new JSONObject(result);
				if (reply.getString("code").equals("2")) {
					Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT).show();
					activity.replyLayout.setVisibility(View.INVISIBLE);
					// Clearing first is needed because the comment loader appends to the list, so
					// reloading without it would show duplicates.
					activity.comments.clear();
					activity.page=1;
					activity.loadComments();
				} else if (reply.getString("code").equals("3")) {
					Toast.makeText(activity, "回复失败", Toast.LENGTH_SHORT).show();
				}else if (reply.getString("code").equals("0")){
					// For a new comment the main input panel is hidden instead of the reply panel,
					// and the toast comes after the reload starts.
					activity.commentInputLayout.setVisibility(View.INVISIBLE);
					activity.comments.clear();
					activity.page=1;
					activity.loadComments();
					Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
				}else if (reply.getString("code").equals("1")){
					Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}
}
