// Stands in for Android-PickerView (com.bigkoo.pickerview): the shared picker dialog, a title bar
// (cancel, title, submit) over rows of NumberPicker wheels, built in code.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    /** What the builders set; read when the dialog is built. */
    public static class Style {
        public String submitText = "确定", cancelText = "取消", titleText = "";
        public int subCalSize = 17, titleSize = 18, contentSize = 18;
        public int titleColor = Color.BLACK, submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF;
        public int titleBgColor = 0xFFF5F5F5, bgColor = Color.WHITE;
        public String[] labels = {"", "", ""};
        public boolean[] cyclic = {false, false, false};
        public boolean outSideCancelable = true, dialog = false, centerLabel = true;
    }

    protected final Context context;
    protected final Style style;
    private Dialog dialog;

    protected BasePickerView(Context context, Style style) {
        this.context = context;
        this.style = style;
    }

    /** Adds the wheel rows to the vertical body. */
    protected abstract void addWheels(LinearLayout body);

    /** Submit was tapped; returns whether the dialog closes. */
    protected abstract boolean onSubmit(View v);

    /**
     * Always shows an Android Dialog, at the bottom or centred when style.dialog is set; outside
     * dialog mode the library instead adds its view to the activity's decor view and slides it in.
     */
    public void show() {
        if (dialog == null) dialog = build();
        dialog.show();
    }

    /**
     * Protected here, while the library's BasePickerView.dismiss() is public.
     */
    protected void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private Dialog build() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(style.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(style.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        TextView cancel = text(style.cancelText, style.subCalSize, style.cancelColor);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = text(style.titleText, style.titleSize, style.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(style.submitText, style.subCalSize, style.submitColor);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(v -> { if (onSubmit(v)) dismiss(); });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        addWheels(root);

        d.setContentView(root);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(style.outSideCancelable);
        Window w = d.getWindow();
        if (w != null) {
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setGravity(style.dialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
        return d;
    }

    protected LinearLayout row(LinearLayout body) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        body.addView(row);
        return row;
    }

    protected NumberPicker wheel(LinearLayout row) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize exists only from API 29, so on older devices contentSize has no
        // effect, unlike the library's WheelView, which takes the size on any version.
        if (Build.VERSION.SDK_INT >= 29) p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.contentSize, context.getResources().getDisplayMetrics()));
        row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /** Gives a wheel new values (at least one entry) and selects index, kept in range. */
    protected static void setValues(NumberPicker p, String[] values, int index, boolean cyclic) {
        if (values.length == 0) values = new String[]{""};
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(values.length - 1);
        p.setDisplayedValues(values);
        p.setValue(Math.max(0, Math.min(index, values.length - 1)));
        p.setWrapSelectorWheel(cyclic);
    }

    protected TextView text(String s, int sp, int color) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        return t;
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
