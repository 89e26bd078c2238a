/*
 * Shows the given drawables as a grid, three thumbnails per row, with each list row built or
 * recycled as a horizontal strip of three image cells. A tap on a thumbnail passes its position in
 * drawableIds to the subclass through onItemSelected.
 */
package com.renlazo.watermark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.support.AppHelper;

/**
 * Lists drawables as thumbnails, three per row, and reports the index (into the given ids) of
 * the one tapped through onItemSelected.
 */
public abstract class StickerListAdapter extends ArrayAdapter {

    private static final int PER_ROW = 3;
    private final int[] drawableIds;

    public StickerListAdapter(@NonNull Context context, int resource, int[] drawableIds) {
        super(context, resource);
        this.drawableIds = drawableIds;
    }

    public abstract void onItemSelected(int index);

    @Override
    public int getCount() {
        // Rounds the row count up, so a partly filled last row still counts: 7 ids give (7 + 2) /
        // 3 = 3 rows.
        return (drawableIds.length + PER_ROW - 1) / PER_ROW;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row already holds its three image cells, so only their contents change below.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(getContext());
            int size = (int) AppHelper.dpToPx(96, getContext());
            // Cells are 96 dp tall with a twelfth of that as padding, for example 288 px giving 24
            // px.
            int pad = size / 12;
            for (int i = 0; i < PER_ROW; i++) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setPadding(pad, pad, pad, pad);
                // Zero width with weight 1 splits the row's width equally among the three cells.
                row.addView(image, new LinearLayout.LayoutParams(0, size, 1));
            }
        }
        for (int i = 0; i < PER_ROW; i++) {
            ImageView image = (ImageView) row.getChildAt(i);
            // Row 2, slot 1 maps to id index 2 * 3 + 1 = 7.
            final int index = position * PER_ROW + i;
            // The last row may be short: its empty slots keep their room but show nothing.
            if (index < drawableIds.length) {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(drawableIds[index]);
                // The listener is replaced on every bind so a recycled cell never reports the
                // index it had before.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemSelected(index);
                    }
                });
            } else {
                image.setVisibility(View.INVISIBLE);
                image.setOnClickListener(null);
            }
        }
        return row;
    }
}
