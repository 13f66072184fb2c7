/*
 * Caches the avatar, name, date, content and reply-button views of one group row, so a recycled
 * row is rebound without searching its layout.
 */
package com.garderex.activities;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder2 {

    GroupViewHolder2(DetailActivities activity) {
        super();
        this.activity = activity;
    }

    final DetailActivities activity;
    public ImageView avatar; //头像
    public TextView name; //用户名
    public TextView date;
    public TextView content;
    public TextView replyButton;
}
