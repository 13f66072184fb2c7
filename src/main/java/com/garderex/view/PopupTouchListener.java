package com.garderex.view;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    /**
     * Dismisses only on ACTION_UP above the top of view 0x7f0600d2. Returning true consumes every
     * touch, so none reach views underneath.
     */
    public boolean onTouch(View v, MotionEvent event) {
        int i = popup.contentView.findViewById(0x7f0600d2).getTop();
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
