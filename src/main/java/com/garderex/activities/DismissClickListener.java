/*
 * Closes the popup window it was constructed with whenever the attached view is clicked; nothing
 * else is done.
 */
package com.garderex.activities;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener
{
	final DetailActivities activity;
	private final PopupWindow popupWindow;
	DismissClickListener(DetailActivities activity, PopupWindow popupWindow)
	{
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
