/*
 * Registration form: onCreate sets the layout, then initViews finds the five inputs and the submit
 * view and attaches a RegisterClickListener built with this activity. The inputs, the parsed
 * strings, params and registerUrl are package-visible, so other classes in this package can read
 * them.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class RegesterActivity extends Activity {

	EditText usernameInput; // 用户编号
	EditText passwordInput; // 登录密码
	EditText confirmInput; // 确认密码
	EditText nicknameInput; // 用户昵称
	EditText phoneInput; // 电话号码
	String username; // 登陆用户编号
	String password; // 登陆密码
	String nickname; // 登陆用户昵称
	/**
	 * Package-visible and not final, so code in the same package can read or replace it.
	 */
	String registerUrl = "http://203.0.113.10/tanchang/register.php"; // 注册URL
	Map params = new HashMap();
	private TextView submitButton; // 提交按钮

	private void initViews() {
		usernameInput = (EditText) this.findViewById(R.id.register_usename);
		passwordInput = (EditText) this.findViewById(R.id.password);
		confirmInput = (EditText) this.findViewById(R.id.password_affirm);
		nicknameInput = (EditText) this.findViewById(R.id.id_nickname);
		phoneInput = (EditText) this.findViewById(R.id.id_phone);
		submitButton = (TextView) this.findViewById(R.id.register_submit);
// Attached inside initViews, which onCreate calls only after setContentView, so the submit view
// exists when the listener is set.
submitButton.setOnClickListener(new RegisterClickListener(this));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();

	}

}
