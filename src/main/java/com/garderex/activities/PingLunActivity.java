/*
 * Shows the comments for one gid in a pull-to-load expandable list and posts new comments or
 * replies to them. readIntent fills pid, gid and inputMode before initViews, which loads the first
 * page, attaches the adapter and chooses which input box to show. Each pull to load more
 * increments page and calls loadComments again. loadComments and both send branches share the
 * params map, each clearing it before filling it so only the current request's keys remain; posts
 * go through ReplyTask with pinglun "2" for a comment and "1" for a reply.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garderex.xlistview.OnLoadMoreListener;
import com.garderex.xlistview.XExpandableListView;
import com.telsanix.model.FileInfo;
import com.telsanix.utils.LocalDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PingLunActivity extends Activity implements View.OnClickListener,
		OnLoadMoreListener  {
	 

	XExpandableListView commentList; // 评论列表
	CommentListAdapter adapter; // 评论适配器
	LinearLayout replyLayout; // 回复输入框
	private EditText commentInput; // 评论输入框
	private TextView sendCommentButton; // 发表评论按钮
	RelativeLayout commentInputLayout;
	private EditText replyInput; // 回复栏
	private TextView sendReplyButton; // 回复按钮
	private LinearLayout commentButtonLayout; // 评论面板栏
	private String commentListUrl = "http://203.0.113.10/tanchang/comment2.php?"; // 评论列表URL
	private String postCommentUrl = "http://203.0.113.10/tanchang/comment.php"; // 评论/回复URL
	/**
	 * Starts at 1 and is incremented before each further load, so the first pull requests page=2,
	 * appended to a URL that already ends with "?".
	 */
	int page = 1; // 评论页号
	String pid; // 音乐/评论编号
	private String gid;
	/**
	 * 1 shows the reply box, 2 shows the comment box, and any other value leaves the layout's
	 * default visibility.
	 */
	private int inputMode = 0; // 文本框显示类型
	/**
	 * Loaded once in initViews, it supplies the nickname and user id sent with every comment or
	 * reply.
	 */
	private FileInfo userInfo; // 保存于本地的用户资料
	Map params = new HashMap(); // 参数集合
	List comments = new ArrayList(); // 评论/回复数组

	
	private void readIntent() {
		Intent intent = getIntent();
		// A missing intent leaves pid and gid null and inputMode 0.
		if (intent != null) {
			pid = intent.getStringExtra("pid");
			inputMode = intent.getIntExtra("flag", 0);
			gid = intent.getStringExtra("gid");
			Log.i("gid","tt------------>"+gid);
		}
	}


	private void initViews() {
		commentList =  (XExpandableListView) this.findViewById(R.id.comment); 
		replyLayout =  (LinearLayout) this
				.findViewById(R.id.comment_btn_layout2);
		commentInput =  (EditText) this.findViewById(R.id.ed_comment);
		sendCommentButton = (TextView) this.findViewById(R.id.tv_comment);
		commentInputLayout =  (RelativeLayout) this
				.findViewById(R.id.ly_comment);
		
		replyInput = (EditText) this.findViewById(R.id.ed_comment2);
		sendReplyButton =   (TextView) this.findViewById(R.id.tv_comment2);
		commentButtonLayout =    (LinearLayout) this
				.findViewById(R.id.comment_btn_layout);
		
		commentList.setGroupIndicator(null);
		// This activity receives the load-more callback, and pull loading is turned on so
		// onLoadMore can fire.
		commentList.setXListViewListener(this);
		commentList.setPullLoadEnable(true);

		userInfo = LocalDataHelper.getLoginInfo(this);

		loadComments();
		adapter = new CommentListAdapter(this);
		commentList.setAdapter(adapter);

		// Called after the first load has been started, so the box chosen here does not depend on
		// the loaded comments.
		if (inputMode == 1) {
			replyLayout.setVisibility(View.VISIBLE);
		} else if (inputMode == 2) {
			commentInputLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 停止刷新
	 */
	final void stopRefresh() {
		commentList.stopRefresh();
	}

	
	@Override
	public void onLoadMore() {
		// The page is raised before loading, so each pull fetches the next page instead of
		// repeating the current one.
		page++;
		loadComments();
		
	}

	/**
	 * 获取评论数据
	 */
	@SuppressWarnings("unchecked")
	public void loadComments() {
		params.clear();
		// gid travels in params while the page number travels in the query string.
		params.put("gid", gid);
		new CommentLoadTask(this).execute(new String[] { commentListUrl+"page="+page });
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.comment_btn_layout:
			// 显示评论输入框
			commentInputLayout.setVisibility(View.VISIBLE);
			replyLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.tv_comment:
			params.clear();
			String comment = commentInput.getText().toString().trim();
			// Text that is empty after trimming is rejected with a toast and nothing is sent.
			if (comment != null && !comment.equals("")) {
				params.put("tname", userInfo.getNickname());
				Log.i("","tt---------->>"+userInfo.getNickname());
				params.put("content", comment);
				Log.i("","tt---------->>"+comment);
				params.put("pinglun", "2");
				params.put("userid", userInfo.getUserId());
				Log.i("","tt---------->>"+userInfo.getUserId());
				params.put("id", pid);
				params.put("gid", gid);
				Log.i("","tt---------->>"+pid);
				Log.i("","tt---------->>"+gid);
				// 异步提交评论
				new ReplyTask(this).execute(new String[] { postCommentUrl });
			} else {
				Toast.makeText(this, "您所评论的内容不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_comment2:
			params.clear();
			String reply = replyInput.getText().toString().trim();
			// Same request as a comment except that pinglun is "1"; id carries the pid from the
			// intent.
			if (reply != null && !reply.equals("")) {
				params.put("tname", userInfo.getNickname());
				params.put("content", reply);
				params.put("pinglun", "1");
				params.put("userid", userInfo.getUserId());
				params.put("id", pid);
				params.put("gid", gid);
			 new ReplyTask(this)
						.execute(new String[] { postCommentUrl });
			} else {
				Toast.makeText(this, "您所回复的内容不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		readIntent();

		initViews();
		// Listeners are attached after initViews because the views are looked up there.
		sendCommentButton.setOnClickListener(this);
		commentButtonLayout.setOnClickListener(this);
		sendReplyButton.setOnClickListener(this);
	}
}
