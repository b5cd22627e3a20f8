// Stands in for Android-PickerView (com.bigkoo.pickerview): builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final BasePickerView.Style style = new BasePickerView.Style();
    private final int[] selected = new int[3];

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setSubmitText(String text) { style.submitText = text; return this; }

    public OptionsPickerBuilder setCancelText(String text) { style.cancelText = text; return this; }

    public OptionsPickerBuilder setTitleText(String text) { style.titleText = text; return this; }

    public OptionsPickerBuilder setSubCalSize(int sp) { style.subCalSize = sp; return this; }

    public OptionsPickerBuilder setTitleSize(int sp) { style.titleSize = sp; return this; }

    public OptionsPickerBuilder setTitleColor(int color) { style.titleColor = color; return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { style.submitColor = color; return this; }

    public OptionsPickerBuilder setCancelColor(int color) { style.cancelColor = color; return this; }

    public OptionsPickerBuilder setTitleBgColor(int color) { style.titleBgColor = color; return this; }

    public OptionsPickerBuilder setBgColor(int color) { style.bgColor = color; return this; }

    public OptionsPickerBuilder setContentTextSize(int sp) { style.contentSize = sp; return this; }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        style.labels = new String[]{label1 == null ? "" : label1, label2 == null ? "" : label2, label3 == null ? "" : label3};
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean c1, boolean c2, boolean c3) {
        style.cyclic = new boolean[]{c1, c2, c3};
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int o1, int o2, int o3) {
        selected[0] = o1;
        selected[1] = o2;
        selected[2] = o3;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { style.outSideCancelable = cancelable; return this; }

    /** NumberPicker shows the label on every row, so this only records the choice. */
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) { style.centerLabel = centerLabel; return this; }

    public OptionsPickerBuilder isDialog(boolean dialog) { style.dialog = dialog; return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, style, listener, selected);
    }
}
