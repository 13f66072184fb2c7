/*
 * Posts the registration form held in RegesterActivity.params to a server address in the
 * background and acts on the text reply. execute must receive a String[] whose first element is
 * the address, because doInBackground casts the whole parameter array.
 */
package com.garderex.activities;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.telsanix.utils.PreferenceStore;
import com.telsanix.utils.Hasher;
import com.telsanix.utils.HttpUtils;

class LoginTask2 extends AsyncTask{
	final RegesterActivity activity;
	LoginTask2(RegesterActivity activity){
		this.activity = activity;
	}
	 
	protected String register(String... params) {
		String url = params[0];
		String result = HttpUtils.post(url, activity.params);
		Log.i("", "yy------------>>"+result);
		return result;
	}
	protected void onRegisterResult(String result)
	{
		super.onPostExecute(result);
		if(result != null)
		{
			// Replies are compared exactly. A null reply, or any string not listed here, shows
			// nothing and leaves the screen open.
			if(result.equals("yonghumingcuowu"))
			{
				Toast.makeText(activity, "用户名输入长度错误", Toast.LENGTH_SHORT).show();
			}
			else if(result.equals("mimacuowu"))
			{
				Toast.makeText(activity, "密码长度错误", Toast.LENGTH_SHORT).show();
			}
			else if(result.equals("chenggong"))
			{
				// On success the user is marked as logged in. Then params is reused: it is cleared
				// and refilled with the user id, the hashed password, the login flag and the
				// nickname. These are saved under "telsanix" before the screen closes.
				MyApplication app = (MyApplication)activity.getApplication();
				app.setUserId(activity.username);
				app.setLogin(true);
				app.setNickname(activity.nickname);
				activity.params.clear();
				activity.params.put("userid", activity.username);
				activity.params.put("pwd", Hasher.hash(activity.password));
				activity.params.put("islogin", "true");
				activity.params.put("nickname", activity.nickname);
				PreferenceStore.save(activity, activity.params, "telsanix");
				activity.finish();
			}
			else if(result.equals("mobilecuowu"))
			{
				Toast.makeText(activity, "手机号码格式错误", Toast.LENGTH_SHORT).show();
			}
			else if(result.equals("cunzai"))
			{
				Toast.makeText(activity, "账户已存在", Toast.LENGTH_SHORT).show();
			}
		}
	}
	 
	@Override
	protected Object doInBackground(Object... params) {
		return register((String[])params);
	}
	 
	@Override
	protected void onPostExecute(Object result) {
		onRegisterResult((String)result);
	}
}
