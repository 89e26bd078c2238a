/*
 * Closes the given dialog on any click; the Cancel button of the time-stamp dialog uses it and
 * adds nothing.
 */
package com.renlazo.watermark;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
