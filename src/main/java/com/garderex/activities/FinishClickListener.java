/*
 * Closes the about screen when the view it is attached to is clicked.
 */
package com.garderex.activities;

import android.view.View;

/**
 * 用途：本类是版本信息界面的监听按钮点击的类，点击后关闭界面</br>
 */
class FinishClickListener implements View.OnClickListener {
	final AboutActivity activity;

	FinishClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	/*
	 * 功能：重写了点击事件的方法，关闭界面
	 * @param 参数描述 v:点击按钮的控件
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
