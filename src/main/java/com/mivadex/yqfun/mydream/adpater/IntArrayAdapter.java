package com.mivadex.yqfun.mydream.adpater;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter that shows labels and pairs each, by index, with an int value.
 */
public class IntArrayAdapter extends ArrayAdapter<String> {
    /**
     * Must be at least as long as the labels, as index i of one pairs with index i of the other.
     */
    private int[] mValues;

    public IntArrayAdapter(Context context, String[] labels, int[] values) {
        super(context, android.R.layout.simple_spinner_item, labels);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mValues = values;
    }

    /**
     * position is the spinner's index, so a label without a value throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getValue(int position) {
        return mValues[position];
    }
}
