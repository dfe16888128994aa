package com.cw.platform.view;

import android.text.InputFilter;

/**
 * Keeps a field to at most max characters.
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
