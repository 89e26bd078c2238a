/*
 * Handles Done in the timestamp dialog: copies the text of the selected sample into a new text
 * sticker centred on the visible part of the sticker canvas, then switches the editor's panels to
 * text editing. The dialog closes whether or not a sticker was added.
 */
package com.renlazo.watermark;

import android.app.Dialog;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.support.AppHelper;

import com.renlazo.watermark.views.MyCustomTextView;

class DoneTimestampClickListener implements View.OnClickListener {
    final DateTimeDialogClickListener dialogListener;
    final MyCustomTextView[] dateTimeTypes;
    final Dialog dateTimeDialog;

    DoneTimestampClickListener(DateTimeDialogClickListener dialogListener,
                               MyCustomTextView[] dateTimeTypes, Dialog dateTimeDialog) {
        this.dialogListener = dialogListener;
        this.dateTimeTypes = dateTimeTypes;
        this.dateTimeDialog = dateTimeDialog;
    }

    @Override
    public void onClick(View v) {
        Log.d("DEBUG", "Adding Text");
        String rawText = "";
        // The first selected sample wins; if none is selected, rawText stays empty and nothing is
        // added.
        for (int i = 0; i < dateTimeTypes.length; i++) {
            if (dateTimeTypes[i].isSelected()) {
                rawText = dateTimeTypes[i].getText().toString();
                break;
            }
        }
        if (!TextUtils.isEmpty(rawText)) {
            Log.d("DEBUG", "Adding new Text object");
            TextSticker mTextSticker = new TextSticker(rawText, dialogListener.activity.stickerCanvas.getWidth(), dialogListener.activity.stickerCanvas
                    .getHeight(), dialogListener.activity);
            // 25 dp converted to pixels and scaled by 1.2, so the size equals 30 dp.
            mTextSticker
                    .setTextSize(AppHelper.dpToPx(25.0f, dialogListener.activity) * 1.2f);

            // The centre of the canvas's visible rectangle is divided by the X and Y scale of the
            // RelativeLayout three parents up; a centre x of 540 at scale 1.5 gives 360.
            Rect r = new Rect();
            dialogListener.activity.stickerCanvas.getLocalVisibleRect(r);
            RelativeLayout parentLayout = (RelativeLayout) dialogListener.activity.stickerCanvas
                    .getParent().getParent().getParent();
            mTextSticker
                    .setCenterX((r.centerX()) / parentLayout.getScaleX());
            mTextSticker
                    .setCenterY(r.centerY() / parentLayout.getScaleY());
            mTextSticker
                    .setColorMode(0);
            dialogListener.activity.stickerCanvas.addSticker(mTextSticker);

            // Hides the main tools and shows the extra tools and text-edit panels; the other
            // option panels are removed from layout.
            dialogListener.activity.toolsParentLayout.setVisibility(View.INVISIBLE);
            dialogListener.activity.extraToolsLayout.setVisibility(View.VISIBLE);
            dialogListener.activity.textEditLayout.setVisibility(View.VISIBLE);
            dialogListener.activity.stickerEditLayout.setVisibility(View.GONE);
            dialogListener.activity.paintOptionLayout.setVisibility(View.GONE);
            dialogListener.activity.textStyleLayout.setVisibility(View.GONE);
            dialogListener.activity.collageToolsLayout.setVisibility(View.GONE);
        } else {
            Log.d("DEBUG", "Empty Text");
        }
        // Dismissed on both branches, so an empty choice just closes the dialog.
        dateTimeDialog.dismiss();
    }
}
