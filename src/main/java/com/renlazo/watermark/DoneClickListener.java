/*
 * Runs when Done is pressed in the time-stamp dialog. The text of the first selected format option
 * becomes a new text sticker, centred in the visible part of the canvas, and the activity switches
 * to its text-editing tools. If no option is selected or the text is empty, nothing is added. The
 * dialog closes in both cases.
 */
package com.renlazo.watermark;

import android.app.Dialog;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.renlazo.watermark.views.MyCustomTextView;

import app.support.AppHelper;

class DoneClickListener implements View.OnClickListener {
    final DateTimeStampClickListener parent;
    final MyCustomTextView[] views;
    final Dialog dialog;

    DoneClickListener(DateTimeStampClickListener parent, MyCustomTextView[] views, Dialog dialog) {
        this.parent = parent;
        this.views = views;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.d("DEBUG", "Adding Text");

        String textToShow = "";

        // The loop stops at the first selected view; if none is selected, textToShow stays empty
        // and the else branch runs.
        for (int i = 0; i < views.length; i++) {
            if (views[i].isSelected()) {
                textToShow = views[i].getText().toString();
                break;
            }
        }

        if (!TextUtils.isEmpty(textToShow)) {
            Log.d("DEBUG", "Adding new Text object");
            TextSticker textSticker = new TextSticker(textToShow, parent.activity.editCanvas.getWidth(),
                    parent.activity.editCanvas.getHeight(), parent.activity);

            // The size is 1.2 times 25 dp in pixels: on a density-2 screen 25 dp is 50 px, which
            // gives 60.
            textSticker.setTextSize(1.2f * AppHelper.dpToPx(25, parent.activity));

            Rect rect = new Rect();

            parent.activity.editCanvas.getLocalVisibleRect(rect);

            // This assumes the canvas sits three levels inside a RelativeLayout; any other parent
            // makes the cast throw ClassCastException.
            RelativeLayout relativeLayout = (RelativeLayout) parent.activity.editCanvas.getParent().getParent().getParent();

            // Place the new text at the centre of the visible area, undoing the container's zoom
            textSticker.setCenterX(rect.centerX() / relativeLayout.getScaleX());

            textSticker.setCenterY(rect.centerY() / relativeLayout.getScaleY());

            textSticker.setColorMode(0);

            parent.activity.editCanvas.addSticker(textSticker);

            // Swaps the main toolbar for the extra tools panel and leaves only the text-edit
            // options visible among its sections.
            parent.activity.toolsParentLayout.setVisibility(View.INVISIBLE);

            parent.activity.extraToolsParentLayout.setVisibility(View.VISIBLE);

            parent.activity.textEditOption.setVisibility(View.VISIBLE);

            parent.activity.stickerEditOption.setVisibility(View.GONE);

            parent.activity.paintOption.setVisibility(View.GONE);

            parent.activity.textStyleOptions.setVisibility(View.GONE);

            parent.activity.collageToolsLayout.setVisibility(View.GONE);

        } else {
            Log.d("DEBUG", "Empty Text");
        }

        dialog.dismiss();
    }
}
