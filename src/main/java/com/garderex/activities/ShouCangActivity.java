/*
 * Shows the collection screen layout and wires its top bar to a back listener that receives this
 * activity.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ShouCangActivity extends Activity {
	
	private ListView shouCangListView;
	private LinearLayout bcAndBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoucang);
		
		bcAndBackLayout = (LinearLayout) findViewById(R.id.listview_top_id);
		shouCangListView = (ListView) findViewById(R.id.collect_list);
		
		// The whole top layout acts as the back control.
		bcAndBackLayout.setOnClickListener(new ShouCangBackListener(this));
	}
}
