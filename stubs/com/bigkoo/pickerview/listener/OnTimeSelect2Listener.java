// Stands in for the local PickerView fork (com.bigkoo.pickerview): start and end date picked in the range picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelect2Listener {
    void onTimeSelect(Date date1, Date date2, View v);
}
