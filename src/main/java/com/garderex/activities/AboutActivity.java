/*
 * Inflates the about layout and gives its back view a FinishClickListener built with this
 * activity; the screen does nothing else.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.app.Activity;
import android.os.Bundle;

/**
 * 版本信息界面，返回按钮关闭界面
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.about_back).setOnClickListener(new FinishClickListener(this));
	}
}
