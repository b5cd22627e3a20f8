// Stands in for Android-PickerView (com.bigkoo.pickerview): a date/time picker dialog.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private DateWheels wheels;

    public TimePickerView(Context context, Style style, boolean[] type, OnTimeSelectListener listener) {
        super(context, style);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void addWheels(LinearLayout body) {
        wheels = new DateWheels(this, row(body), type);
    }

    @Override
    protected boolean onSubmit(View v) {
        if (listener != null) listener.onTimeSelect(wheels.getDate(), v);
        return true;
    }
}
