/*
 * Closes the editor activity once the after-save dialog is dismissed, reaching the activity
 * through the save chain's references.
 */
package com.renlazo.watermark;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final SaveDialogRunnable saveDialogRunnable;

    DismissFinishListener(SaveDialogRunnable saveDialogRunnable) {
        this.saveDialogRunnable = saveDialogRunnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on any dismissal, including the back key.
        saveDialogRunnable.imageSavedCallback.shareSaveRunnable.activity.finish();
    }
}
