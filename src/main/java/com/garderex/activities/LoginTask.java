/*
 * Posts the login form in the background and acts on the server's JSON reply code. Code "1"
 * records the user in the application object, saves login details to preferences and closes the
 * login screen. Codes "2" and "3" only show a toast. The activity's params map serves first as the
 * request body and afterwards as the data to save, so its contents change after a successful
 * login.
 */
package com.garderex.activities;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.telsanix.utils.Hasher;
import com.telsanix.utils.HttpUtils;
import com.telsanix.utils.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask {
	final LoginActivity activity;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	protected String request(String... strings) {
		// The params map must already hold the login fields when execute runs; only strings[0] is
		// used as the URL.
		String result = HttpUtils.post(strings[0], activity.params);
		Log.i("", "22------------>>" + result);
		return result;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		// A null reply is ignored silently, and so is any code other than "1", "2" or "3".
		if (result != null) {
			try {
				JSONObject jo = new JSONObject(result);
				// getString throws JSONException when "code" is missing, which lands in the catch
				// below.
				String code = jo.getString("code");
				/*
				 * 登录成功 
				 */
				
				if (code.equals("1")) {
					Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
					// The application object keeps the logged-in state for the rest of the app.
					MyApplication application = (MyApplication) activity.getApplication();
					application.setUserId(activity.userId);
					application.setLogin(true);
					application.setNickname(jo.getString("name"));
					/*
					 * 保存登录信息
					 */
					activity.params.clear();		
					// The request params are reused here: after clear they hold the values to
					// persist, with the password passed through Hasher.hash instead of being
					// stored as typed.
					activity.params.put("userid", activity.userId);
					activity.params.put("pwd", Hasher.hash(activity.password));
					activity.params.put("islogin", "true");
					activity.params.put("nickname", jo.getString("name"));
					// Saved under the preference name "telsanix"; the screen finishes only after
					// saving.
					PreferenceStore.save(activity, activity.params, "telsanix");
					activity.finish();
				} else if (code.equals("2")) {
					Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
				} else if (code.equals("3")) {
					Toast.makeText(activity, "账号不存在", Toast.LENGTH_SHORT).show();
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
