/*
 * An ArrayAdapter over a fixed String array that draws each entry with the platform's simple
 * spinner item layout.
 */
package com.garderex.view;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter showing each string as a simple spinner item.
 */
public class StringSpinnerAdapter extends ArrayAdapter<String> {
    public StringSpinnerAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
    }
}
