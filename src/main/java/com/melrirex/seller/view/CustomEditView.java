/*
 * A horizontal row that inflates its layout into itself and fills the title and hint from XML
 * attributes.
 */
package com.melrirex.seller.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrirex.seller.R;

/** A form row: a title on the left and an input on the right. */
public class CustomEditView extends LinearLayout {
    private final EditText editText;

    public CustomEditView(Context context) {
        // With null attributes the styled lookup finds nothing, so the title and hint stay empty.
        this(context, null);
    }

    public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to happen first, because the findViewById calls below look up the children
        // it adds.
        inflate(context, R.layout.custom_edit_view, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = findViewById(R.id.custom_edit_view_tv_title);
        editText = findViewById(R.id.custom_edit_view_et_content);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomEditView);
        titleView.setText(a.getString(R.styleable.CustomEditView_custom_title));
        editText.setHint(a.getString(R.styleable.CustomEditView_custom_hint));
        // TypedArrays are pooled and must be recycled after use.
        a.recycle();
    }

    /** The typed text without surrounding spaces. */
    public String getContent() {
        // Leading and trailing whitespace is dropped, so "  12 " reads as "12" and blank input
        // reads as "".
        return editText.getText().toString().trim();
    }
}
