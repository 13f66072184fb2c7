/*
 * Feeds the comment screen's expandable list from the activity's shared comments list: each group
 * is a comment and each child is one of its replies. Group and child views are inflated once and
 * then reused through view holders stored as tags. Every group view expands its own group as it is
 * drawn, so replies always show. Each group also gets a fresh reply-button listener for its
 * current position. Nothing is cached here, so the activity must call notifyDataSetChanged after
 * it changes the comments list.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsanix.model.PlaylistBean;

/**
 * 用途：本类是评论界面的ExpandableListAdapter：</br>
 * 组为评论，子项为该评论的回复</br>
 */
class CommentListAdapter extends BaseExpandableListAdapter {
	final PingLunActivity activity;

	CommentListAdapter(PingLunActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child items are the reply objects of the comment at groupPosition; the group element
		// must be a PlaylistBean or the cast fails.
		return ((PlaylistBean) activity.comments.get(groupPosition))
				.getReplies().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}
	/*
	 * 功能：获得回复项的View
	 * @param 参数描述 groupPosition:对应的成员的ID
	 * @param 参数描述 childPosition:对应的子类的ID
	 * @param 参数描述 isLastChild:是否是最后一个子节点
	 * @param 参数描述 convertView:可复用的View
	 * @param 参数描述 parent:父View
	 * @return 返回值描述 回复项的View
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder viewHolder;
		 // 自定义了一个ViewHolder，有利于提高ListView中组件的更新速度
		if (convertView == null) {
			viewHolder = new ChildViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_comment_reply, parent, false);
			viewHolder.keyText = (TextView) convertView
					.findViewById(R.id.comment_reply_key);
			viewHolder.valueText = (TextView) convertView
					.findViewById(R.id.comment_reply_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}
		// A null or empty reply name gives a blank label; otherwise a colon is appended, so the
		// name "abc" shows as "abc:".
		if(((PlaylistBean) activity.comments
				.get(groupPosition)).getReplies().get(childPosition).getName() != null && (!((PlaylistBean) activity.comments
				.get(groupPosition)).getReplies().get(childPosition).getName().equals(""))) {
			viewHolder.keyText.setText(((PlaylistBean) activity.comments
					.get(groupPosition)).getReplies().get(childPosition).getName()+":");
		} else {
			// Recycled rows still show the previous reply's text, so the empty case must be
			// cleared explicitly.
			viewHolder.keyText.setText("");
		}
		        // Content follows the same rule as the name but without the colon; null or empty
		        // gives a blank field.
		        if( ((PlaylistBean) activity.comments.get(groupPosition)).getReplies().get(childPosition).getContent() != null && (!((PlaylistBean) activity.comments
				.get(groupPosition)).getReplies().get(childPosition).getContent().equals(""))) {
			
		        viewHolder.valueText.setText(((PlaylistBean) activity.comments
					  .get(groupPosition)).getReplies().get(childPosition).getContent());
		} else {
			viewHolder.valueText.setText("");
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reply count comes straight from the comment's reply list, so that list must not be null.
		return ((PlaylistBean) activity.comments.get(groupPosition)).getReplies()
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.comments.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return activity.comments.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	/*
	 * 功能：获得评论项的组件View，并展开该组
	 * @param 参数描述 groupPosition:对应的成员的ID
	 * @param 参数描述 isExpanded:该组是否已展开
	 * @param 参数描述 convertView:可复用的View
	 * @param 参数描述 parent:父View
	 * @return 返回值描述 评论项的View
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder;	    // 自定义了一个ViewHolder，有利于提高ListView中组件的更新速度
	    // Same inflate-once, reuse-via-tag scheme as the child rows, using the group layout.
	    if (convertView == null) {
		   viewHolder = new GroupViewHolder(activity);
		   convertView = LayoutInflater.from(activity).inflate(R.layout.item_comment_original,parent,false);
		   viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.comment_original_avatar);
		   viewHolder.nameView = (TextView) convertView.findViewById(R.id.comment_original_name);
		   viewHolder.dateView = (TextView) convertView.findViewById(R.id.comment_original_cover);
		   viewHolder.contentView = (TextView) convertView.findViewById(R.id.comment_original_author);
		   viewHolder.replyButton = (TextView) convertView.findViewById(R.id.comment_reply_button);
		   convertView.setTag(viewHolder);
		} else {
		   viewHolder = (GroupViewHolder) convertView.getTag();
		}
		// Name, date and content are set on every bind because the row may have been recycled from
		// another comment.
		viewHolder.nameView.setText(((PlaylistBean) activity.comments.get(groupPosition)).getName());
		viewHolder.dateView.setText(((PlaylistBean) activity.comments.get(groupPosition)).getDate());
		viewHolder.contentView.setText(((PlaylistBean) activity.comments.get(groupPosition)).getContent());
		// Expanding the group here keeps every comment's replies open whenever its row is drawn.
		activity.commentList.expandGroup(groupPosition);
		// A new listener is set on each bind so a recycled row's button always points at the
		// position it now shows.
		viewHolder.replyButton.setOnClickListener(new ReplyClickListener(this,groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Positions are used as ids and the list can be cleared and reloaded, so ids are not
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Reply rows are display-only and cannot be selected.
		return false;
	}
}
