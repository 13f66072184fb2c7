/*
 * Login screen: when both the trimmed user id and password are non-empty, it refills the shared
 * params map and starts LoginTask with the login URL. The register button opens RegesterActivity
 * and closes this screen. onResume pre-fills the id field from the user id held by the
 * application.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText userIdInput; // 用户编号
	private EditText passwordInput; // 登录密码
	private Button loginButton; // 登录按钮
	private Button registerButton; // 注册按钮

	String userId; // 登陆用户编号
	String password; // 登陆密码

	private String loginUrl = "http://203.0.113.10/tanchang/login.php"; // 登录URL
	/**
	 * Cleared and rebuilt on every login click, so no values from an earlier attempt remain;
	 * mappoint is always sent empty.
	 */
	Map params = new HashMap();

	private void bindListeners() {
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	private void initViews() {
		loginButton = (Button) findViewById(R.id.btnLogin);
		registerButton = (Button) findViewById(R.id.btnRegister);
		userIdInput = (EditText) findViewById(R.id.userid);
		passwordInput = (EditText) findViewById(R.id.userpwd);
	}

	@Override
	public void onClick(View v) {
		 
		switch (v.getId()) {
		case R.id.btnLogin:
			params.clear();
			userId = userIdInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			// 判断用户编号和密码是否为空
			if (!userId.equals("") && !password.equals("")) {
				params.put("userid", userId);
				params.put("userpwd", password);
				params.put("mappoint", "");
				new LoginTask(this)
						.execute(new String[] { loginUrl });
			}
			break;
		case R.id.btnRegister:
			this.startActivity(new Intent(this, RegesterActivity.class));
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
	 
		initViews();
		bindListeners();

	}

	@Override
	protected void onResume() {
		
		super.onResume();
		MyApplication app=(MyApplication)this.getApplication();
		
		// onResume runs after onCreate, so the field exists here; a null id leaves whatever text
		// is already typed.
		if(app.getUserId() != null) {
			userIdInput.setText(app.getUserId());
		}
	}
}
