/*
 * Gives a WheelView the integers minValue..maxValue inclusive, along with the text colour and size
 * it draws them in.
 */
package com.melrirex.seller.view.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;

/** The whole numbers minValue..maxValue, each followed by the label. */
public class NumericWheelAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;
    private String label;
    private int textColor = Color.BLACK;
    private int textSize = 24;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public Context getContext() {
        return context;
    }

    public int getItemsCount() {
        // Inclusive count: 1..12 gives 12 items; a maxValue below minValue gives zero or a
        // negative count.
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        // Index 0 is minValue, so with minValue 5 and label "kg", index 2 reads "7kg"; a null
        // label leaves the bare number.
        String text = String.valueOf(minValue + index);
        return label == null ? text : text + label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Text size in sp. */
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
