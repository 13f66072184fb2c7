/*
 * Validates the registration form and starts the sign-up request. All five fields are trimmed, and
 * any empty field stops submission with no message. The value of confirmInput is first stored in
 * activity.nickname and compared with the password. When they match, that field is overwritten
 * with the real nickname before the request parameters are built.
 */
package com.garderex.activities;

import android.view.View;
import android.widget.Toast;

/**
 * 用途：本类是注册按钮的点击监听类：</br>
 */
class RegisterClickListener implements View.OnClickListener {
	final RegesterActivity activity;

	RegisterClickListener(RegesterActivity activity) {
		this.activity = activity;
	}

	/*
	 * 功能：重写了点击事件的方法
	 * @param 参数描述 v:点击按钮的控件
	 */
	@Override
	public void onClick(View v) {
		// The shared params map is cleared first so values left from an earlier attempt are not
		// sent.
		activity.params.clear();
		activity.username = activity.usernameInput.getText().toString().trim();
		activity.password = activity.passwordInput.getText().toString().trim();
		// activity.nickname briefly holds the confirmation password, not the nickname; it is
		// replaced below only when the two passwords match.
		activity.nickname = activity.confirmInput.getText().toString().trim();
		String nickname = activity.nicknameInput.getText().toString().trim();
		String phone = activity.phoneInput.getText().toString().trim();
		/*
		 * 有空的输入时不提交
		 */
		if (activity.username.equals("") || activity.password.equals("")
				|| activity.nickname.equals("") || nickname.equals("")
				|| phone.equals("")) {
			return;
		}
		// A mismatch shows a toast and leaves activity.nickname holding the confirmation text.
		if (activity.nickname.equals(activity.password)) {
			activity.nickname = nickname;
			activity.params.put("userid", activity.username);
			activity.params.put("userpwd", activity.password);
			activity.params.put("tname", activity.nickname);
			activity.params.put("mobile", phone);
			LoginTask2 loginTask = new LoginTask2(activity);
			// The URL goes in as the only execute argument, and the task reads the body from
			// activity.params.
			loginTask.execute(new String[]{activity.registerUrl});
		} else {
			Toast.makeText(activity, "前后密码不一致", Toast.LENGTH_SHORT).show();
		}
	}

}
