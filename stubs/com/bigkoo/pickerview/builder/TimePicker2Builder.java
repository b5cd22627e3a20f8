// Stands in for the local PickerView fork (com.bigkoo.pickerview): builds the TimePicker2View range picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelect2Listener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.TimePicker2View;

public class TimePicker2Builder {
    private final Context context;
    private final OnTimeSelect2Listener listener;
    private final BasePickerView.Style style = new BasePickerView.Style();
    private boolean[] type = {true, true, true, false, false, false};

    public TimePicker2Builder(Context context, OnTimeSelect2Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute, second are shown. */
    public TimePicker2Builder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** NumberPicker shows the label on every row, so this only records the choice. */
    public TimePicker2Builder isCenterLabel(boolean centerLabel) {
        style.centerLabel = centerLabel;
        return this;
    }

    public TimePicker2View build() {
        return new TimePicker2View(context, style, type, listener);
    }
}
