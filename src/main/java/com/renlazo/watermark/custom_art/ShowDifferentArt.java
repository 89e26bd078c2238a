package com.renlazo.watermark.custom_art;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.renlazo.watermark.CreateWatermarkActivity;
import com.renlazo.watermark.R;
import com.renlazo.watermark.store_data.Art;
import com.renlazo.watermark.store_data.DataConst;
import com.renlazo.watermark.store_data.NameArtClass;
import com.renlazo.watermark.store_data.StickersAndTextClass;

import java.util.ArrayList;
import java.util.List;

import app.support.WatermarkAssets;

/**
 * The bundled name-art templates. With the user's words (extra "user_text", one to three words)
 * it shows the templates of the folder for that many words, each with the words in place of its
 * texts; with "keep_original_text" it shows the general collection as it is. A tapped template
 * opens in the Create editor.
 */
public class ShowDifferentArt extends Activity {
    private final List<String> paths = new ArrayList<>();
    private final List<NameArtClass> arts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_different_art);

        List<String> words = new ArrayList<>();
        String userText = getIntent().getStringExtra("user_text");
        if (userText != null && !getIntent().getBooleanExtra("keep_original_text", false)) {
            for (String word : userText.split(" ")) {
                if (word.trim().length() > 0) {
                    words.add(word.trim());
                }
            }
        }
        // artCategories[n] holds the templates with n texts; [0] is the general collection.
        String folder = WatermarkAssets.artCategories[words.size() <= 3 ? words.size() : 0];
        try {
            for (String file : getAssets().list(folder)) {
                NameArtClass art = file.endsWith(".json") ? Art.getNameArt(this, folder + "/" + file, getAssets()) : null;
                if (art != null) {
                    int k = 0;
                    for (StickersAndTextClass item : art.stickersAndTexts) {
                        if (item.type == DataConst.ITEM_TEXT && k < words.size()) {
                            item.text = words.get(k++);
                        }
                    }
                    paths.add(folder + "/" + file);
                    arts.add(art);
                }
            }
        } catch (Exception e) {
            // no templates: the grid stays empty
        }

        final boolean personal = !words.isEmpty();
        GridView grid = findViewById(R.id.artGrid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return arts.size();
            }

            @Override
            public Object getItem(int position) {
                return arts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(ShowDifferentArt.this);
                view.setAdjustViewBounds(true);
                view.setImageBitmap(preview(arts.get(position)));
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> openInEditor(position, personal));
    }

    /**
     * A template with the user's words is saved as a project of its own, which the editor opens;
     * one kept as it is opens straight from the assets.
     */
    private void openInEditor(int position, boolean personal) {
        String path = personal ? Art.saveNameArt(this, arts.get(position), "name_art_template") : paths.get(position);
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, CreateWatermarkActivity.class);
        intent.putExtra("collageType", "mannualCollage");
        intent.putExtra("is path there", true);
        intent.putExtra("path_string", path);
        intent.putExtra("from_assets", !personal);
        startActivity(intent);
    }

    /** The template's picture with its texts drawn where the editor places them. */
    private Bitmap preview(NameArtClass art) {
        float scale = 240f / art.artInfo.width;
        Bitmap bitmap = Bitmap.createBitmap(240, Math.round(art.artInfo.height * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap picture = BitmapFactory.decodeFile(art.artInfo.bitmapPath);
        if (picture != null) {
            canvas.drawBitmap(picture, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        for (StickersAndTextClass item : art.stickersAndTexts) {
            if (item.type == DataConst.ITEM_TEXT && item.text != null) {
                paint.setColor(item.textColor);
                paint.setTextSize(item.textSize * scale);
                try {
                    paint.setTypeface(Typeface.createFromAsset(getAssets(), item.fontPath));
                } catch (Exception e) {
                    paint.setTypeface(Typeface.DEFAULT);
                }
                canvas.drawText(item.text, item.x * scale, item.y * scale - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
        return bitmap;
    }
}
