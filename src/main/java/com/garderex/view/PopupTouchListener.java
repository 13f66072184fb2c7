package com.garderex.view;

import com.telsanix.tongchengpeixunban.R;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    /**
     * Dismisses only on ACTION_UP above the top of view pop_layout. Returning true consumes every
     * touch, so none reach views underneath.
     */
    public boolean onTouch(View v, MotionEvent event) {
        int i = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int j = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && j < i) {
            popup.dismiss();
        }
        return true;
    }

    final ActionPopupWindow popup;

    PopupTouchListener(ActionPopupWindow actionpopupwindow) {
        super();
        popup = actionpopupwindow;
    }
}
