/*
 * Lets an expandable list report its full content height to a parent that scrolls. onMeasure
 * replaces the height constraint with a very large AT_MOST bound so every row is measured. After a
 * successful expand, expandGroup posts one more layout request.
 */
package com.garderex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView for use inside a ScrollView: it measures to the full height of its rows
 * instead of scrolling itself.
 */
public class MyListView extends ExpandableListView {
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by two keeps the size within the bits a MeasureSpec has for a size, because
        // its top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /** A group expanded while the list measures or lays out its rows asks for the new height afterwards. */
    @Override
    public boolean expandGroup(int groupPos) {
        boolean expanded = super.expandGroup(groupPos);
        if (expanded) post(this::requestLayout);
        return expanded;
    }
}
