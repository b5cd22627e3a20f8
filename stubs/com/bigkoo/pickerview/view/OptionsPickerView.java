// Stands in for Android-PickerView (com.bigkoo.pickerview): one to three linked option wheels.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final int[] selected;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker w1, w2, w3;

    public OptionsPickerView(Context context, Style style, OnOptionsSelectListener listener, int[] selected) {
        super(context, style);
        this.listener = listener;
        this.selected = selected;
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
    }

    @Override
    protected void addWheels(LinearLayout body) {
        LinearLayout row = row(body);
        w1 = wheel(row);
        setValues(w1, names(items1, 0), selected[0], style.cyclic[0]);
        if (items2 != null) {
            w2 = wheel(row);
            w1.setOnValueChangedListener((p, o, n) -> fill2(0, 0));
        }
        if (items3 != null) {
            w3 = wheel(row);
            if (w2 != null) w2.setOnValueChangedListener((p, o, n) -> fill3(0));
        }
        fill2(selected[1], selected[2]);
    }

    private void fill2(int index2, int index3) {
        if (w2 == null) return;
        setValues(w2, names(at(items2, w1.getValue()), 1), index2, style.cyclic[1]);
        fill3(index3);
    }

    private void fill3(int index3) {
        if (w3 == null) return;
        List<List<T>> of1 = at(items3, w1.getValue());
        setValues(w3, names(at(of1, w2.getValue()), 2), index3, style.cyclic[2]);
    }

    private static <E> E at(List<E> list, int i) {
        return list != null && i < list.size() ? list.get(i) : null;
    }

    private String[] names(List<?> list, int column) {
        int n = list == null ? 0 : list.size();
        String[] out = new String[n];
        // Items are shown by toString() with the column's label appended; the library shows an
        // IPickerViewData item by its getPickerViewText() and draws labels apart from the text.
        for (int i = 0; i < n; i++) out[i] = list.get(i) + style.labels[column];
        return out;
    }

    @Override
    protected boolean onSubmit(View v) {
        if (listener != null) {
            listener.onOptionsSelect(w1.getValue(), w2 == null ? 0 : w2.getValue(), w3 == null ? 0 : w3.getValue(), v);
        }
        return true;
    }
}
