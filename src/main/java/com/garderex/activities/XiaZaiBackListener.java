/*
 * Finishes XiaZaiActivity when clicked, returning to the screen beneath it on the back stack.
 */
package com.garderex.activities;

import android.view.View;

class XiaZaiBackListener implements View.OnClickListener
{
	final XiaZaiActivity activity;
	XiaZaiBackListener(XiaZaiActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
