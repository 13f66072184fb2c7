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
        int panelTop = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && y < panelTop) {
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
