package com.melrirex.seller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import org.robolectric.Robolectric;

/** Drives the app as a person would: start screens as the program starts them, read and tap what they show. */
public final class Driver {
    private Driver() {}

    /** BaseApplication keeps its "seller" store in a static field across Robolectric's applications: start afresh. */
    public static void freshStore() throws Exception {
        java.lang.reflect.Field store = BaseApplication.class.getDeclaredField("spUtils");
        store.setAccessible(true);
        store.set(null, null);
    }

    /** A fresh store holding the signed-in master account of shop 2001, as the job tests start from. */
    public static SPUtils signedIn() throws Exception {
        freshStore();
        SPUtils store = BaseApplication.getSpUtils();
        store.putString("shopId", "2001");
        store.putString("adminId", "1001");
        store.putString("adminType", "MASTER");
        store.putString("phone", "13800000000");
        return store;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the given one started last, as Android would, waiting for it up to 10 s. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** Row i of the list, scrolling it up or down as a person would until the row is laid out. */
    public static View row(RecyclerView rows, int i) {
        View row;
        while ((row = rows.getLayoutManager().findViewByPosition(i)) == null) {
            rows.scrollBy(0, rows.getChildAdapterPosition(rows.getChildAt(0)) > i ? -60 : 60);
        }
        return row;
    }

    /** Types into the given field of every row, reaching each row as a person would. */
    public static void fillRows(RecyclerView rows, int field, IntFunction<String> text) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            ((EditText) row(rows, i).findViewById(field)).setText(text.apply(i));
        }
    }

    /** The texts a person can see in the view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static List<String> texts(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return texts(a.getWindow().getDecorView());
    }

    /** Taps the first shown view whose text is the given one, as a finger would: its nearest clickable view gets it. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text + " in " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
