package com.telsanix.tongchengpeixunban;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garderex.activities.AboutActivity;
import com.garderex.activities.LoginActivity;
import com.garderex.activities.XiaZaiActivity;
import com.telsanix.utils.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the menu toggle and the about, login and download entries in the sliding menu. Each
 * entry acts only when activity.sm.isMenuShowing() returns true.
 */
class MainClickListener implements View.OnClickListener{
		final MainActivity activity;
		MainClickListener(MainActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) 
		{
			switch (v.getId())
			{
			case R.id.menu_toggle:
				activity.sm.toggle();
				break;
			case R.id.about:
				if(activity.sm.isMenuShowing()){
					Intent intent1 = new Intent(activity,AboutActivity.class);
					activity.startActivity(intent1);
				}
				break;
			case R.id.login:
				if(activity.sm.isMenuShowing()){
					// Login state is read from the label that onResume sets. The text must match
					// exactly, so changing either string breaks this branch.
					if(activity.loginText.getText().toString().equals("登录小熊")){
						Intent intent = new Intent(activity,LoginActivity.class);
						activity.startActivity(intent);
					}else{
						// Logout writes islogin=false to the telsanix preferences that
						// getLoginInfo reads. If the save fails, the labels stay as they were.
						Map<String, String> user = new HashMap<String, String>();
						user.put("islogin", "false");
						boolean saveSuccess = PreferenceStore.save(activity, user, "telsanix");
						if(saveSuccess){
							Toast.makeText(activity, "退出成功", Toast.LENGTH_SHORT).show();
							activity.loginText.setText("登录小熊");
							activity.userNameText.setText("登陆后，更多个性化资讯更优质体验");
						}else{
							Toast.makeText(activity, "退出失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
				
			case R.id.xiazai:
				if(activity.sm.isMenuShowing()){
					Intent intent2 = new Intent(activity,XiaZaiActivity.class);
					activity.startActivity(intent2);
				}
				break;
			default:
				break;
			}
		}

	
}
