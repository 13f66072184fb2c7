/*
 * Builds a full-width popup with three buttons that all report to the single click listener the
 * caller passes in, so that listener has to tell them apart by view. The popup is focusable and
 * gets a color drawable as its background. A touch listener on its content view dismisses it when
 * a finger lifts above the panel.
 */
package com.garderex.view;

import com.telsanix.tongchengpeixunban.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public class ActionPopupWindow extends PopupWindow {
    View contentView;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;

    public ActionPopupWindow(Activity currentActivity,
                             View.OnClickListener l) {
        super(currentActivity);
        this.contentView = ((LayoutInflater) currentActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.action_popup_window_view, null);
        this.firstButton = ((Button) this.contentView
                .findViewById(R.id.firstButton));
        this.secondButton = ((Button) this.contentView
                .findViewById(R.id.secondButton));
        this.thirdButton = ((Button) this.contentView
                .findViewById(R.id.thirdButton));
        this.firstButton.setOnClickListener(l);
        this.secondButton.setOnClickListener(l);
        this.thirdButton.setOnClickListener(l);
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive key events while it is showing.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(-1342177280));
        this.contentView.setOnTouchListener(new PopupTouchListener(this));
    }
}
