/*
 * Finishes the editor activity whenever the post-save dialog is dismissed, however it is closed.
 */
package com.renlazo.watermark;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final ShowSaveDialogRunnable parent;

    FinishOnDismissListener(ShowSaveDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        parent.callback.task.activity.finish();
    }
}
