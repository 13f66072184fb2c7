/*
 * Holds the label and value views of one reply row, so a recycled row skips findViewById.
 */
package com.garderex.activities;

import android.widget.TextView;

class ChildViewHolder2 {

    ChildViewHolder2(DetailActivities activity) {
        super();
        this.activity = activity;
    }

    final DetailActivities activity;
    public TextView label;
    public TextView value;
}
