/*
 * Opens the reply input for one comment and records which comment is being replied to.
 */
package com.garderex.activities;

import android.view.View;

import com.telsanix.model.PlaylistBean;

/**
 * 用途：评论项上回复按钮的点击监听，显示回复输入栏并记下被回复评论的id</br>
 */
class ReplyClickListener implements android.view.View.OnClickListener {
	final CommentListAdapter adapter;
	/**
	 * Captured when the row is bound, so it indexes activity.comments as it was at that bind.
	 */
	private final int position;

	ReplyClickListener(CommentListAdapter commentListAdapter, int position) {
		this.adapter = commentListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Swaps the new-comment input for the reply input.
		adapter.activity.commentInputLayout.setVisibility(View.INVISIBLE);
		adapter.activity.replyLayout.setVisibility(View.VISIBLE);
		// Stores the target comment's id in pid for the later reply submission.
		adapter.activity.pid = ((PlaylistBean) adapter.activity.comments.get(position))
				.getId();
	}
}
