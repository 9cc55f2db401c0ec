/*
 * Builds a Dialog from the custom_alert_dialog layout. The Builder inflates the layout and creates
 * the dialog up front, each setter fills one part of that layout and returns the Builder for
 * chaining, and create attaches the layout to the dialog. Button clicks call the given listener
 * with the dialog and the standard positive or negative code, and never dismiss the dialog
 * themselves.
 */
package com.aldevia.yuezican.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.aldevia.yuezican.R;

/**
 * A dialog of the app's own look: a title, any content view and two buttons.
 */
public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final CustomAlertDialog mDialog;
        private final View mLayout;

        public Builder(Context context) {
            mDialog = new CustomAlertDialog(context);
            // Inflated with no parent, because the dialog's window becomes its parent in create.
            mLayout = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog, null);
        }

        public Builder setTitle(String title) {
            ((TextView) mLayout.findViewById(R.id.tv_custom_dialog_title)).setText(title);
            return this;
        }

        public Builder setContentView(View view) {
            ((ViewGroup) mLayout.findViewById(R.id.layout_custom_dialog_content)).addView(view);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            return setButton(R.id.btn_custom_dialog_positive, text, listener, DialogInterface.BUTTON_POSITIVE);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            return setButton(R.id.btn_custom_dialog_negative, text, listener, DialogInterface.BUTTON_NEGATIVE);
        }

        private Builder setButton(int id, String text, DialogInterface.OnClickListener listener, int which) {
            Button button = mLayout.findViewById(id);
            button.setText(text);
            // The fixed which code lets one listener tell the buttons apart; for example, the
            // positive button passes BUTTON_POSITIVE, which is -1.
            button.setOnClickListener(v -> listener.onClick(mDialog, which));
            return this;
        }

        public CustomAlertDialog create() {
            // requestWindowFeature must come before setContentView, hence this order; the built-in
            // title is dropped because the layout carries its own.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mLayout);
            // Every call returns the same dialog object that the Builder made in its constructor.
            return mDialog;
        }
    }
}
