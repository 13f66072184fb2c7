/*
 * Handles a tap on a group row's reply button: a logged-in user goes to PingLunActivity with the
 * item's id and song id, and anyone else goes to LoginActivity.
 */
package com.garderex.activities;

import android.content.Intent;
import android.view.View;

import com.telsanix.model.FileInfo;
import com.telsanix.utils.LocalDataHelper;

class ReplyClickListener2 implements android.view.View.OnClickListener {

    public void onClick(View v) {
        FileInfo fileInfo = LocalDataHelper.getLoginInfo(adapter.activities);
        if (fileInfo.isLoggedIn()) {  //已登录
            Intent intent = new Intent(adapter.activities, PingLunActivity.class);

            // The id becomes a string by concatenation. position is the group index captured at
            // bind time, so it must still index activities.items when the click arrives.
            intent.putExtra("pid", adapter.activities.items.get(position).getId() + "");
            intent.putExtra("flag", 1);
            intent.putExtra("gid", adapter.activities.items.get(position).getSongId());
            adapter.activities.startActivity(intent);

        } else {
            Intent intent = new Intent(adapter.activities, LoginActivity.class);
            adapter.activities.startActivity(intent);
        }
    }

    ReplyClickListener2(CommentListAdapter2 adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    final CommentListAdapter2 adapter;
    private final int position;
}
