/*
 * Cancel button handler for the date and time dialog: it closes the dialog and adds nothing to the
 * canvas.
 */
package com.renlazo.watermark;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final DateTimeDialogClickListener dialogListener;
    final Dialog dateTimeDialog;

    CancelDialogClickListener(DateTimeDialogClickListener dialogListener,
                              Dialog dateTimeDialog) {
        this.dialogListener = dialogListener;
        this.dateTimeDialog = dateTimeDialog;
    }

    @Override
    public void onClick(View v) {
        // No sticker is built on this path, so anything picked in the dialog is dropped.
        dateTimeDialog.dismiss();
    }
}
