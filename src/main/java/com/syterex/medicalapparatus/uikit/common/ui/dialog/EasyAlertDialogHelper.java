package com.syterex.medicalapparatus.uikit.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Simple alert dialogs.
 */
public class EasyAlertDialogHelper {

    /**
     * A dialog with one button ("Diolag" is the callers' spelling). The button closes the dialog,
     * then calls listener (may be null) with the button.
     */
    public static void showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
                                           CharSequence buttonText, boolean cancelable,
                                           final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
