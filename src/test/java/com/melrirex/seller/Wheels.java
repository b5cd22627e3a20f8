package com.melrirex.seller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wheels of a shown picker dialog, turned as a finger would. */
public final class Wheels {
    private Wheels() {}

    /** The picker's wheels, left to right. */
    public static List<NumberPicker> of(Dialog picker) {
        List<NumberPicker> out = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The entries a wheel shows. */
    public static List<String> entries(NumberPicker wheel) {
        return Arrays.asList(wheel.getDisplayedValues());
    }

    /** The entries the picker's wheel at the given place (0 = leftmost) shows. */
    public static List<String> entries(Dialog picker, int wheel) {
        return entries(of(picker).get(wheel));
    }

    /** Turns the picker's wheels from the left to the given entries, one wheel after the other. */
    public static void turn(Dialog picker, String... entries) {
        for (int i = 0; i < entries.length; i++) turn(of(picker).get(i), entries[i]);
    }

    /** Drags the wheel row by row until it shows the entry, so the wheels after it follow as they would. */
    public static void turn(NumberPicker wheel, String entry) {
        int target = entries(wheel).indexOf(entry);
        assertTrue(entry + " is not on the wheel " + entries(wheel), target >= 0);
        int row = wheel.getHeight() / 3;
        for (int i = 0; i < 5000 && wheel.getValue() != target; i++) {
            wheel.scrollBy(0, wheel.getValue() < target ? -row : row);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the wheel stops at " + entries(wheel).get(wheel.getValue()), wheel.getValue() == target);
    }
}
