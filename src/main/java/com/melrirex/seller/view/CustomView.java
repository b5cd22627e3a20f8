/*
 * A horizontal row inflated into itself. The title, description and arrow visibility come from XML
 * attributes, and the description and arrow can be changed later from code.
 */
package com.melrirex.seller.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrirex.seller.R;

/** A settings row: title on the left, a description and an arrow on the right. */
public class CustomView extends LinearLayout {
    private final TextView descView;
    private final ImageView arrowView;

    public CustomView(Context context) {
        this(context, null);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.custom_view, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = findViewById(R.id.custom_view_tv_title);
        descView = findViewById(R.id.custom_view_tv_desc);
        arrowView = findViewById(R.id.custom_view_iv_arrow);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        titleView.setText(a.getString(R.styleable.CustomView_custom_title));
        descView.setText(a.getString(R.styleable.CustomView_custom_desc));
        // The arrow is shown unless the attribute sets it to false.
        isShowArrow(a.getBoolean(R.styleable.CustomView_custom_show_arrow, true));
        a.recycle();
    }

    public void setDescColor(int color) {
        descView.setTextColor(color);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public String getDesc() {
        // Returns the text as it is currently shown, or "" when none was set.
        return descView.getText().toString();
    }

    public void isShowArrow(boolean show) {
        // Uses GONE rather than INVISIBLE, so the hidden arrow takes no space in the row.
        arrowView.setVisibility(show ? VISIBLE : GONE);
    }
}
