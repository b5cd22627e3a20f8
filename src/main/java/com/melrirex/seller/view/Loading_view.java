package com.melrirex.seller.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.melrirex.seller.R;

/** A small modal dialog with a spinning progress view, shown while a request runs. */
public class Loading_view extends Dialog {
    public Loading_view(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_view);
        setCanceledOnTouchOutside(false);
    }
}
