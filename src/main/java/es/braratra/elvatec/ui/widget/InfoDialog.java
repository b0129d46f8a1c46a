/*
 * The Builder collects texts, listeners and flags, and build() hands it to the private
 * constructor. The constructor inflates the layout, fills it and creates the AlertDialog once;
 * later changes to the Builder do not reach a dialog already built. A null or empty title or text
 * hides its view, just as an empty label hides its button. showDialog, dismiss and getDialog all
 * act on that single AlertDialog.
 */
package es.braratra.elvatec.ui.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import es.braratra.elvatec.R;

/**
 * A message dialog with a title, a text and up to two buttons (accept and cancel). A button is
 * shown only when it has a text; a tap closes the dialog and then runs the button's listener.
 */
public class InfoDialog {

    private final AlertDialog dialog;

    private InfoDialog(Builder builder) {
        // Inflated with no parent, because the dialog hosts the view through setView.
        View view = LayoutInflater.from(builder.activity).inflate(R.layout.dialog_info, null);
        TextView title = view.findViewById(R.id.info_dialog__label__title);
        TextView text = view.findViewById(R.id.info_dialog__label__text);
        Button accept = view.findViewById(R.id.info_dialog__btn__accept);
        Button cancel = view.findViewById(R.id.info_dialog__btn__cancel);

        setText(title, builder.title);
        setText(text, builder.text);

        dialog = new AlertDialog.Builder(builder.activity)
                .setView(view)
                .setCancelable(builder.cancelable)
                .create();

        // The buttons are wired after the dialog is created, so the field is already set when a
        // tap's handler reads it.
        setButton(accept, builder.acceptButtonText, builder.acceptButtonListener);
        setButton(cancel, builder.cancelButtonText, builder.cancelButtonListener);
        // The highlight restyles the accept button even when it is hidden for having no label.
        if (builder.acceptButtonHighlighted) {
            // The current typeface family is kept and only bold is added.
            accept.setTypeface(accept.getTypeface(), Typeface.BOLD);
            accept.setTextColor(builder.activity.getResources().getColor(R.color.brand_accent));
        }
    }

    private static void setText(TextView view, CharSequence value) {
        view.setText(value);
        // TextUtils.isEmpty treats null and an empty text alike, so both hide the view.
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    private void setButton(Button button, CharSequence label, final View.OnClickListener listener) {
        // With no label there is no button, and its listener is never attached.
        if (TextUtils.isEmpty(label)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener runs with the tapped button; a
                // null listener only closes the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {

        private final Activity activity;
        private CharSequence title;
        private CharSequence text;
        /**
         * A dialog is cancelable unless the caller says otherwise.
         */
        private boolean cancelable = true;
        private CharSequence acceptButtonText;
        private boolean acceptButtonHighlighted;
        private View.OnClickListener acceptButtonListener;
        private CharSequence cancelButtonText;
        private View.OnClickListener cancelButtonListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleRes(@StringRes int titleRes) {
            // The string is resolved now, with the builder's activity.
            return title(activity.getString(titleRes));
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder textRes(@StringRes int textRes) {
            return text(activity.getString(textRes));
        }

        /** A dialog that is not cancelable closes only through its buttons. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder acceptButtonText(CharSequence acceptButtonText) {
            this.acceptButtonText = acceptButtonText;
            return this;
        }

        /** The accept button stands out (bold, in the brand's colour). */
        public Builder acceptButtonHighlighted(boolean acceptButtonHighlighted) {
            this.acceptButtonHighlighted = acceptButtonHighlighted;
            return this;
        }

        public Builder acceptButtonListener(View.OnClickListener acceptButtonListener) {
            this.acceptButtonListener = acceptButtonListener;
            return this;
        }

        public Builder cancelButtonText(CharSequence cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
            return this;
        }

        public Builder cancelButtonListener(View.OnClickListener cancelButtonListener) {
            this.cancelButtonListener = cancelButtonListener;
            return this;
        }

        /**
         * Each call makes a new, separate dialog from the current settings.
         */
        public InfoDialog build() {
            return new InfoDialog(this);
        }
    }
}
