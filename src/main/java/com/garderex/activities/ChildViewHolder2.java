package com.garderex.activities;

import android.widget.TextView;

/**
 * Caches the label and value views of a child row.
 */
class ChildViewHolder2 {

    ChildViewHolder2(DetailActivities detailactivities) {
        super();
        activity = detailactivities;
    }

    final DetailActivities activity;
    public TextView label;
    public TextView value;
}
