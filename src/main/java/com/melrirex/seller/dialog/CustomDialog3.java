package com.melrirex.seller.dialog;

import android.content.Context;

import com.melrirex.seller.R;

/** The confirm dialog of CustomDialog with layout dialog_custom3. */
public class CustomDialog3 {
    public static class Builder extends CustomDialog.Builder {
        public Builder(Context context) {
            super(context, R.layout.dialog_custom3);
        }
    }
}
