/*
 * Receives confirm and cancel clicks from dialogs built by DialogHelper.
 */
package com.lanrenia.common.base.dialog;

import android.content.DialogInterface;

public interface OnDialogClickListener {
    void onClickConfirm(DialogInterface dialog);
    void onClickCancel(DialogInterface dialog);

}
