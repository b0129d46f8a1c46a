/*
 * Builds AlertDialogs from inflated layouts. Each factory inflates a layout, fills its texts and
 * creates the dialog without showing it, so callers must call show() themselves. Buttons are wired
 * so a tap first dismisses the dialog and then runs the caller's listener, if one is given. The
 * OK, accept-and-cancel and rating dialogs use R.style.Dialog and set the window width to 80% of
 * ScreenUtils.width() when shown; the image, HTML-spot and titled dialogs keep the default theme
 * and width. Simpler overloads fill in defaults and delegate to fuller ones, so the real wiring
 * sits in getAlertDialog, the two full createAcceptAndCancelDialog variants and setupButton.
 */
package es.braratra.elvatec.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import es.braratra.elvatec.R;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.StringExtensions;
import es.braratra.elvatec.util.mspots.MspotHtmlView;

public class DialogUtils {

    /**
     * Passes null as buttonText, so the button keeps the text defined in the layout; this overload
     * accepts styled CharSequence messages.
     */
    public static AlertDialog createOkDialog(final Activity activity, CharSequence msg, final boolean cancelable, final View.OnClickListener okClickListener) {
        return createDialog(activity, msg, null, cancelable, okClickListener);
    }

    /**
     * A String argument binds to this overload rather than the CharSequence one, with the same
     * result.
     */
    public static AlertDialog createOkDialog(final Activity activity, String msg, final boolean cancelable, final View.OnClickListener okClickListener) {
        return createDialog(activity, msg, null, cancelable, okClickListener);
    }

    /**
     * Only fills the message here; finding the button in dialog_ok, building the dialog and wiring
     * the click are left to getAlertDialog.
     */
    public static AlertDialog createDialog(final Activity activity, CharSequence msg, String buttonText, final boolean cancelable, final View.OnClickListener okClickListener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_ok, null);
        TextView textView = view.findViewById(R.id.dialog_text);
        textView.setText(msg);

        return getAlertDialog(activity, buttonText, cancelable, okClickListener, view);
    }

    /**
     * Same as the CharSequence createDialog, but the title is set on the built dialog through
     * AlertDialog.setTitle after creation, not through the inflated layout.
     */
    public static AlertDialog createDialog(final Activity activity, String title, String msg, String buttonText, final boolean cancelable, final View.OnClickListener okClickListener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_ok, null);
        TextView textView = view.findViewById(R.id.dialog_text);
        textView.setText(msg);

        AlertDialog dialog = getAlertDialog(activity, buttonText, cancelable, okClickListener, view);

        dialog.setTitle(title);

        return dialog;
    }

    /**
     * Assumes the layout's button has the id dialog_ok.
     */
    public static AlertDialog getAlertDialog(final Activity activity, String buttonText, final boolean cancelable, final View.OnClickListener okClickListener, View view) {
        return getAlertDialog(activity, buttonText, cancelable, okClickListener, view, R.id.dialog_ok);
    }

    /**
     * Shared builder for layouts already inflated by the caller. The button is looked up by
     * buttonId, so the view must contain it or setOnClickListener below fails on a null. Its text
     * is replaced only when buttonText is non-null.
     */
    public static AlertDialog getAlertDialog(final Activity activity, String buttonText, final boolean cancelable, final View.OnClickListener okClickListener, View view, @IdRes int buttonId) {
        TextView okButton = view.findViewById(buttonId);
        if (buttonText != null) {
            okButton.setText(buttonText);
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Dialog)
                .setView(view)
                .setCancelable(cancelable)
                .create();
        // Resizes when shown, so the width applies to the window the dialog is displayed in; e.g.
        // a ScreenUtils.width() of 1080 gives 1080 * 0.8 = 864 after the int cast.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = (int) (ScreenUtils.width() * 0.8);
                dialog.getWindow().setAttributes(layoutParams);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so a listener that opens another dialog
                // runs with this one already closing; with a null listener the tap only closes the
                // dialog.
                dialog.dismiss();
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
            }
        });

        return dialog;
    }

    /**
     * Resource-id variant with no cancel listener; delegates to the full int overload, which
     * resolves the message text.
     */
    public static AlertDialog createAcceptAndCancelDialog(final Context context, @StringRes int messageId, final boolean cancelable, @StringRes int acceptButtonText, final View.OnClickListener okClickListener, @StringRes int cancelButtonText) {
        return createAcceptAndCancelDialog(context, messageId, cancelable, acceptButtonText, okClickListener, cancelButtonText, null);
    }

    /**
     * String variant with no cancel listener; goes to the builder below that uses the vertical
     * layout.
     */
    public static AlertDialog createAcceptAndCancelDialog(final Context context, String message, final boolean cancelable, String acceptButtonText, final View.OnClickListener okClickListener, @StringRes int cancelButtonText) {
        return createAcceptAndCancelDialog(context, message, cancelable, acceptButtonText, okClickListener, cancelButtonText, null);
    }

    /**
     * Builds a two-button dialog from dialog_accept_and_cancel_vertical, with String texts for the
     * message and accept button but a string resource for cancel. It inflates through the
     * Context's inflater service, so any Context works, not only an Activity.
     */
    public static AlertDialog createAcceptAndCancelDialog(final Context context, String message, final boolean cancelable, String acceptButtonText, final View.OnClickListener okClickListener, @StringRes int cancelButtonText, final View.OnClickListener cancelClickListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_accept_and_cancel_vertical, null);
        TextView textView = view.findViewById(R.id.dialog_text);
        TextView okButton = view.findViewById(R.id.dialog_ok);
        TextView cancelButton = view.findViewById(R.id.dialog_cancel);

        textView.setText(message);
        okButton.setText(acceptButtonText);
        cancelButton.setText(cancelButtonText);

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog)
                .setView(view)
                .setCancelable(cancelable)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = (int) (ScreenUtils.width() * 0.8);
                dialog.getWindow().setAttributes(layoutParams);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
            }
        });
        // With a null cancelClickListener, cancel only dismisses; cancelable separately decides
        // whether back presses and outside taps can also close the dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * After messageId is resolved to text, acceptButtonText is still an int, so overload
     * resolution picks the CharSequence variant below with the dialog_accept_and_cancel layout,
     * not the String variant above.
     */
    public static AlertDialog createAcceptAndCancelDialog(final Context context, @StringRes int messageId, final boolean cancelable, @StringRes int acceptButtonText, final View.OnClickListener okClickListener, @StringRes int cancelButtonText, final View.OnClickListener cancelClickListener) {
        return createAcceptAndCancelDialog(context, ResourceUtil.getString(messageId), cancelable, acceptButtonText, okClickListener, cancelButtonText, cancelClickListener);
    }

    /**
     * Same wiring as the String variant, but with the dialog_accept_and_cancel layout, a
     * CharSequence message that may carry styling, and both button texts taken from string
     * resources.
     */
    public static AlertDialog createAcceptAndCancelDialog(final Context context, CharSequence message, final boolean cancelable, @StringRes int acceptButtonText, final View.OnClickListener okClickListener, @StringRes int cancelButtonText, final View.OnClickListener cancelClickListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_accept_and_cancel, null);
        TextView textView = view.findViewById(R.id.dialog_text);
        TextView okButton = view.findViewById(R.id.dialog_ok);
        TextView cancelButton = view.findViewById(R.id.dialog_cancel);

        textView.setText(message);
        okButton.setText(acceptButtonText);
        cancelButton.setText(cancelButtonText);

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog)
                .setView(view)
                .setCancelable(cancelable)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = (int) (ScreenUtils.width() * 0.8);
                dialog.getWindow().setAttributes(layoutParams);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * Rating prompt built with cancelable false, so it closes only through its buttons. The brand
     * label and the never button are null-checked as optional parts of the layout, while the OK
     * and cancel buttons must exist.
     */
    static public AlertDialog createRatingAppDialog(final Context context, final View.OnClickListener okListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_app_rate, null);

        TextView okButton = view.findViewById(R.id.btnOk);
        TextView tvBrandName = view.findViewById(R.id.tvBrandName);
        TextView tvNeverRate = view.findViewById(R.id.btnNever);

        if (tvBrandName != null) {
            // The user_agent string becomes the format argument of do_you_like_brand_name.
            String brand = context.getResources().getString(R.string.user_agent);
            tvBrandName.setText(context.getResources().getString(R.string.do_you_like_brand_name, brand));
        }

        TextView cancelButton = view.findViewById(com.quaravo.ecommerce.uterque.R.id.btnCancel);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog).setView(view).setCancelable(false).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = (int) (ScreenUtils.width() * 0.8);
                dialog.getWindow().setAttributes(layoutParams);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // setLatestAppVersion is only called when an okListener is supplied, and only
                // after that listener has run; with a null listener the OK tap just dismisses.
                if (okListener != null) {
                    okListener.onClick(v);
                    DIManager.getAppComponent().getSessionData().setLatestAppVersion(63);
                }
            }
        });
        // Cancel only closes the prompt and stores nothing in the session.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The never button stores false through setAppRatingPrefs before dismissing.
        if (tvNeverRate != null) {
            tvNeverRate.setOnClickListener(v -> {
                DIManager.getAppComponent().getSessionData().setAppRatingPrefs(false);
                dialog.dismiss();
            });
        }

        return dialog;
    }

    /**
     * Shows the image at uri with the default dialog theme and width. Tapping the image dismisses
     * it; back presses and outside taps also close it only when cancelable is true.
     */
    public static AlertDialog createDialogImage(Context context, boolean cancelable, Uri uri) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_image, null);

        ImageView imageView = view.findViewById(R.id.dialog_image__img__content);
        imageView.setImageURI(uri);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(cancelable)
                .create();
        imageView.setOnClickListener(v -> dialog.dismiss());

        return dialog;
    }

    /**
     * The body comes from the MspotHtmlView, which is given spotKey. The title row appears only
     * for a non-empty dialogTitleString, and OK dismisses and then calls okClickListener. No style
     * or width listener is applied.
     */
    public static AlertDialog createHTMLSpotDialog(final Context context, final boolean cancelable,
                                                   final String dialogTitleString, @NonNull String spotKey, final View.OnClickListener okClickListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_mspothtml, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(cancelable);

        boolean isDialogTitleStringNotEmpty = StringExtensions.isNotEmpty(dialogTitleString);
        MspotHtmlView mspotHtmlView = view.findViewById(R.id.dialog__mspotHtmlView);
        TextView titleTextView = view.findViewById(R.id.dialog_text);
        TextView okButton = view.findViewById(R.id.dialog_ok);

        // The dialog is created before the views are filled in, because the click listener needs
        // the dialog reference; the views are edited afterwards through the view already passed to
        // setView.
        final AlertDialog dialog = builder.create();

        if (isDialogTitleStringNotEmpty) {
            titleTextView.setText(dialogTitleString);
        }
        // Visibility follows the same emptiness check, so a null or empty title hides the row
        // instead of leaving a blank line.
        ViewUtils.setVisible(isDialogTitleStringNotEmpty, titleTextView);
        mspotHtmlView.setSpotKey(spotKey);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * Single-button dialog with a header and a body. Each label is null-checked as optional in the
     * layout, and setupButton likewise skips a missing button.
     */
    public static AlertDialog createDialogWithTitle(final Context context, final boolean cancelable,
                                                    final String headerText, final String bodyText,
                                                    final String okButtonText, final View.OnClickListener okClickListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_ok_with_title, null);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(cancelable)
                .create();
        TextView headerLabel = view.findViewById(R.id.dialog__label__header);
        if (headerLabel != null) {
            headerLabel.setText(headerText);
        }
        TextView bodyLabel = view.findViewById(R.id.dialog__label__body);
        if (bodyLabel != null) {
            bodyLabel.setText(bodyText);
        }
        Button okButton = view.findViewById(R.id.dialog__button__option_one);
        setupButton(okButtonText, okClickListener, dialog, okButton);
        return dialog;
    }

    /**
     * The header is hidden when headerText is null or empty, and the body is set as given. Each
     * button gets its own text and listener through setupButton, and both dismiss before their
     * listener runs.
     */
    public static AlertDialog createDialogWithTitleAndTwoButtons(final Context context, final boolean cancelable,
                                                                 final String headerText, final String bodyText,
                                                                 final String okButtonOneText, final String okButtonTwoText,
                                                                 final View.OnClickListener okClickListenerOneButton, final View.OnClickListener okClickListenerTwoButton) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_title_align_left_and_two_buttons, null);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(cancelable)
                .create();
        TextView headerLabel = view.findViewById(R.id.dialog__label__header);
        if (headerLabel != null) {
            boolean isHeaderTextNotEmpty = StringExtensions.isNotEmpty(headerText);
            ViewUtils.setVisible(isHeaderTextNotEmpty, headerLabel);
            if (isHeaderTextNotEmpty) {
                headerLabel.setText(headerText);
            }
        }
        TextView bodyLabel = view.findViewById(R.id.dialog__label__body);
        if (bodyLabel != null) {
            bodyLabel.setText(bodyText);
        }
        Button okButtonOne = view.findViewById(R.id.dialog__button__option_one);
        setupButton(okButtonOneText, okClickListenerOneButton, dialog, okButtonOne);
        Button okButtonTwo = view.findViewById(R.id.dialog__button__option_two);
        setupButton(okButtonTwoText, okClickListenerTwoButton, dialog, okButtonTwo);
        return dialog;
    }

    /**
     * Does nothing for a null button. Otherwise it sets the text, even when null, which shows an
     * empty label; a tap then dismisses the dialog and calls the listener if present.
     */
    private static void setupButton(String okButtonOneText, View.OnClickListener okClickListener, AlertDialog dialog, Button okButtonOne) {
        if (okButtonOne != null) {
            okButtonOne.setText(okButtonOneText);
            okButtonOne.setOnClickListener(view -> {
                dialog.dismiss();
                if (okClickListener != null) {
                    okClickListener.onClick(view);
                }
            });
        }
    }
}
