/*
 * Feeds an expandable list from the activity's shared items list: each item is a group row and its
 * getReplies() list gives that group's child rows. Every method reads activities.items afresh
 * instead of keeping a copy, so LoadCommentsTask can swap the list and then call
 * notifyDataSetChanged. Rows are inflated once and reused through holders stored as view tags.
 * Each group bind also forces the group open and attaches a reply listener for that position.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class CommentListAdapter2 extends BaseExpandableListAdapter {

    public Object getChild(int groupPosition, int childPosition) {
        return activities.items.get(groupPosition).getReplies().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder2 holder;

        // A row is inflated only when none is offered for reuse; the holder saved as its tag lets
        // later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new ChildViewHolder2(activities);
            convertView = LayoutInflater.from(activities).inflate(R.layout.comment_row_child, parent, false);
            holder.label = (TextView) convertView.findViewById(
                    R.id.comment_row_child_label_textview);
            holder.value = (TextView) convertView
                    .findViewById(R.id.comment_row_child_value_textview);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder2) convertView.getTag();
        }

        // A non-null, non-empty label gets a colon appended, so "x" shows as "x:"; else the
        // reused row's label is cleared.
        if (activities.items.get(groupPosition).getReplies().get(childPosition).getName() != null
                && !activities.items.get(groupPosition).getReplies().get(childPosition).getName().equals("")) {
            holder.label.setText(activities.items.get(groupPosition).getReplies().get(childPosition).getName() + ":");
        } else {
            holder.label.setText("");
        }

        // The value is written when it is non-null and non-empty, else cleared.
        if (activities.items.get(groupPosition).getReplies().get(childPosition).getContent() != null
                && !activities.items.get(groupPosition).getReplies().get(childPosition).getContent().equals("")) {
            holder.value.setText(activities.items.get(groupPosition).getReplies().get(childPosition).getContent());
        } else {
            holder.value.setText("");
        }
        return convertView;
    }

    /**
     * The child count must match the replies list, because getChild and getChildView index that
     * same list by childPosition.
     */
    public int getChildrenCount(int groupPosition) {
        return activities.items.get(groupPosition).getReplies().size();
    }

    public Object getGroup(int groupPosition) {
        return activities.items.get(groupPosition);
    }

    public int getGroupCount() {
        return activities.items.size();
    }

    /**
     * Ids are plain positions, and hasStableIds returns false, so the list does not rely on ids
     * across data changes.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder2 holder;

        if (convertView == null) {
            holder = new GroupViewHolder2(activities);
            convertView = LayoutInflater.from(activities).inflate(R.layout.comment_row_parent, parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.comment_row_parent_avatar_imageview);
            holder.name = (TextView) convertView.findViewById(R.id.comment_row_parent_name_textview);
            holder.date = (TextView) convertView.findViewById(R.id.comment_row_parent_date_textview);
            holder.content = (TextView) convertView.findViewById(R.id.comment_row_parent_content_textview);
            holder.replyButton = (TextView) convertView.findViewById(R.id.commendRow_replyButton);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder2) convertView.getTag();
        }

        // Name, date and content are overwritten on every bind, so a reused row never keeps the
        // previous group's text.
        holder.name.setText(activities.items.get(groupPosition).getName());
        holder.date.setText(activities.items.get(groupPosition).getDate()); //日期
        holder.content.setText(activities.items.get(groupPosition).getContent());
        // This runs on each bind, so a group the user collapses is opened again the next time its
        // row is drawn.
        activities.listView.expandGroup(groupPosition); //始终展开列表
        // A new listener is attached on every bind, so a reused row replies to the group it now
        // shows, not the one it was first built for.
        holder.replyButton.setOnClickListener(new ReplyClickListener2(this, groupPosition));
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Replies are display-only and cannot be selected.
     */
    public boolean isChildSelectable(int arg0, int arg1) {
        return false;
    }

    /**
     * ReplyClickListener2 also reaches the activity through this field.
     */
    final DetailActivities activities;

    CommentListAdapter2(DetailActivities activity) {
        super();
        activities = activity;
    }
}
