// Stands in for Android-PickerView (com.bigkoo.pickerview): year/month/day/hour/minute/second
// wheels of the time pickers; columns not shown keep the starting time's value.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

class DateWheels {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int MIN_YEAR = 1900, MAX_YEAR = 2100;

    private final Calendar cal = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final int keptDay = cal.get(Calendar.DAY_OF_MONTH);

    DateWheels(BasePickerView owner, LinearLayout row, boolean[] type) {
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) continue;
            final int f = i;
            wheels[i] = owner.wheel(row);
            wheels[i].setOnValueChangedListener((p, o, n) -> {
                int day = f == 2 ? n + 1 : wheels[2] != null ? wheels[2].getValue() + 1 : keptDay;
                cal.set(Calendar.DAY_OF_MONTH, 1);
                if (f != 2) cal.set(FIELDS[f], first(f) + n);
                refreshDays(day);
            });
        }
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null || i == 2) continue;
            int count = i == 0 ? MAX_YEAR - MIN_YEAR + 1 : i == 1 ? 12 : i == 3 ? 24 : 60;
            String[] values = new String[count];
            // The label becomes part of every entry's text, as "1900年"; the library draws labels
            // apart from the item text.
            for (int k = 0; k < count; k++) values[k] = (first(i) + k + (i == 1 ? 1 : 0)) + LABELS[i];
            // These wheels never wrap and Style.cyclic is not read, while the library's time
            // picker can be made cyclic.
            BasePickerView.setValues(wheels[i], values, cal.get(FIELDS[i]) - first(i), false);
        }
        refreshDays(keptDay);
    }

    private static int first(int column) {
        return column == 0 ? MIN_YEAR : column == 2 ? 1 : 0;
    }

    private void refreshDays(int day) {
        int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, Math.min(day, max));
        if (wheels[2] == null) return;
        String[] values = new String[max];
        for (int k = 0; k < max; k++) values[k] = (k + 1) + LABELS[2];
        BasePickerView.setValues(wheels[2], values, cal.get(Calendar.DAY_OF_MONTH) - 1, false);
    }

    Date getDate() {
        return cal.getTime();
    }
}
