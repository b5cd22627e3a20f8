/*
 * Builds confirm dialogs. The Builder collects title, message, two optional buttons, cancelability
 * and dimming. create() inflates the layout, wires these values into a new CustomDialog with the
 * CustomDialog style, and returns it without showing it. Builder subclasses can pass their own
 * layout through the protected constructor, as long as it keeps the title, message, both button
 * and divider ids that create() looks up. Each create() call builds a fresh dialog from the
 * builder's current values.
 */
package com.melrirex.seller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrirex.seller.R;

/**
 * A confirm dialog: title, message and up to two buttons. A button's listener is called with the
 * dialog and does not close it; a button without a listener just closes the dialog.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final int layoutId;
        private String title;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to true, so the back key cancels the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;
        private boolean background;

        public Builder(Context context) {
            this(context, R.layout.dialog_custom);
        }

        protected Builder(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** true dims the screen behind the dialog. */
        public Builder setBackground(boolean background) {
            this.background = background;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
            View layout = View.inflate(context, layoutId, null);
            TextView titleView = layout.findViewById(R.id.dialog_custom_tv_title);
            TextView messageView = layout.findViewById(R.id.dialog_custom_tv_message);
            titleView.setText(title);
            // A null title hides the title view entirely, while an empty string still shows it.
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            // The message has no such check, so its view stays visible even when no message was
            // set.
            messageView.setText(message);
            bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_custom_btn_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_custom_btn_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // The divider sits between two buttons, so it shows only when both texts are set; one
            // button or none hides it.
            layout.findViewById(R.id.dialog_custom_v_divider)
                    .setVisibility(positiveText != null && negativeText != null ? View.VISIBLE : View.GONE);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            // Dimming is added only on request, and an amount of 0.5 darkens the content behind
            // the dialog halfway.
            if (background && dialog.getWindow() != null) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setDimAmount(0.5f);
            }
            return dialog;
        }

        private static void bindButton(final Dialog dialog, TextView button, String text,
                                       final DialogInterface.OnClickListener listener, final int which) {
            // Visibility depends on the text, not the listener, so a button with text but no
            // listener still shows and just closes the dialog.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the dialog plus BUTTON_POSITIVE or BUTTON_NEGATIVE as
                    // which, so one listener can tell the two buttons apart.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
