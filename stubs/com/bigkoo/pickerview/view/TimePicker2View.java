// Stands in for the local PickerView fork (com.bigkoo.pickerview): a start/end date range picker.
// Submit hands both dates to the listener and leaves the dialog open; the caller closes it with dialogDismiss().
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelect2Listener;

public class TimePicker2View extends BasePickerView {
    private final OnTimeSelect2Listener listener;
    private final boolean[] type;
    private DateWheels start, end;

    public TimePicker2View(Context context, Style style, boolean[] type, OnTimeSelect2Listener listener) {
        super(context, style);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void addWheels(LinearLayout body) {
        body.addView(text("开始时间", style.subCalSize, style.titleColor));
        start = new DateWheels(this, row(body), type);
        body.addView(text("结束时间", style.subCalSize, style.titleColor));
        end = new DateWheels(this, row(body), type);
    }

    @Override
    protected boolean onSubmit(View v) {
        if (listener != null) listener.onTimeSelect(start.getDate(), end.getDate(), v);
        return false;
    }

    public void dialogDismiss() {
        dismiss();
    }
}
