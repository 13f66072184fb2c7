/*
 * Uploads a set of form fields and one file with a POST, showing progress in a custom
 * notification. onCreate builds the notification and posts it with id 0. Each onStartCommand
 * resets progress, posts a 0% update through handler, reads the fields from the application's
 * extras map and starts an asynchronous request with UploadCallback. The callback sends progress
 * back through handler to UpdateHandler, which redraws the same notification id, and stops the
 * service when the request ends.
 */
package com.pellezo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.lidroid.xutils.HttpUtils;
import com.garderex.activities.MyApplication;
import com.telsanix.tongchengpeixunban.MainActivity;
import com.telsanix.tongchengpeixunban.R;

import java.io.File;
import java.util.Map;

public class UpdateService extends Service {
	// 定义一个通知,设置一个通知标题
		NotificationManager notificationManager;
		Notification notification;
		private String uploadUrl = "http://203.0.113.1/tanchang/lsgeng4.php";//网络地址
		private 	Map params;
		int progress;//上传的进度
		int maxProgress;//进度条的进度
		
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	public void onCreate(){
		super.onCreate();
		//点击通知打开MainActivity
		Intent intent=new Intent(this,MainActivity.class);
		PendingIntent pendingIntent=PendingIntent.getActivity(this, 0, intent, 0);
		
		//获得通知管理者NotificationManager，使用getSystemService();
		notificationManager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		//定义一个通知,设置通知的标题
		notification=new Notification();
		notification.icon=R.drawable.actionbar_btn_bk;
		notification.tickerText="上传中。。。";
		
		//为通知设置RemoteView
		notification.contentView=new RemoteViews(getPackageName(),R.layout.update_notification);
		
		//为通知设置intent,通知需要pendingIntent来作为意图
		notification.contentIntent=pendingIntent;
		
		//设置通知的ID，发出通知
		notificationManager.notify(0, notification);
	}
	public int onStartCommand(Intent intent,int flags,int startId){
			// Both counters must be reset here because UpdateHandler never lowers maxProgress;
			// without this, a second start would show the previous bar.
			progress=0;
			maxProgress=0;
			Message msg=handler.obtainMessage();
			msg.what=0;
			msg.arg1=0;
			handler.sendMessage(msg);
			
			// The extras map must be filled before the service is started. A missing "acc" entry
			// makes new File(null) throw a NullPointerException.
			MyApplication app= (MyApplication)this.getApplication();
			params = app.getExtras();
			com.lidroid.xutils.http.RequestParams ajaxParams = new com.lidroid.xutils.http.RequestParams();
			ajaxParams.addBodyParameter("name",(String)params.get("name"));
			ajaxParams.addBodyParameter("tname", (String)params.get("tname"));
			ajaxParams.addBodyParameter("shichang", (String)params.get("shichang"));
			ajaxParams.addBodyParameter("list", (String)params.get("list"));
			ajaxParams.addBodyParameter("img", (String)params.get("img"));
			ajaxParams.addBodyParameter("jixing", (String)params.get("jixing"));
			ajaxParams.addBodyParameter("userid", (String)params.get("userid"));
			ajaxParams.addBodyParameter("acc", new File((String)params.get("acc")));
			ajaxParams.addBodyParameter("file", (String)params.get("file"));

			HttpUtils  http=new HttpUtils();
			//设置网络地址，请求参数，请求方式，回调			
			http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,uploadUrl, ajaxParams, new UploadCallback(this));
			//返回START_NOT_STICKY
			return START_NOT_STICKY;
		}
	
	/**
	 * Field initialisers run during construction, so the handler exists before onStartCommand uses
	 * it.
	 */
	Handler handler = new UpdateHandler(this);

}
