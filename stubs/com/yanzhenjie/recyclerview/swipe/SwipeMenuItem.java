// Stands in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe): one button of a swipe menu.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;

public class SwipeMenuItem {
    final Context context;
    int width, height = -1, textColor = Color.BLACK, backgroundColor = Color.TRANSPARENT, image;
    String text;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** Height in px, or ViewGroup.LayoutParams.MATCH_PARENT for the row's height. */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    /** Width in px. */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** A drawable resource drawn in the middle of the button. */
    public SwipeMenuItem setImage(int resId) {
        this.image = resId;
        return this;
    }
}
