/*
 * Finishes ShouCangActivity when clicked, returning to the screen beneath it on the back stack.
 */
package com.garderex.activities;

import android.view.View;

class ShouCangBackListener implements View.OnClickListener
{
	final ShouCangActivity activity;
	ShouCangBackListener(ShouCangActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
