package com.renlazo.watermark.custom_art;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.renlazo.watermark.CreateWatermarkActivity;
import com.renlazo.watermark.R;
import com.renlazo.watermark.store_data.Art;
import com.renlazo.watermark.store_data.DataConst;
import com.renlazo.watermark.store_data.NameArtClass;
import com.renlazo.watermark.store_data.StickersAndTextClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.support.AppHelper;
import app.support.WatermarkAssets;

/**
 * The bundled name-art templates. "keep_original_text" shows the general collection with the
 * templates' own texts; "user_text" (one to three words) picks the folder of templates with that
 * many texts, and each word takes the place of one text, in order. The chosen template opens in
 * the create editor.
 */
public class ShowDifferentArt extends Activity {

    private final List<String> paths = new ArrayList<>();
    private final List<NameArtClass> arts = new ArrayList<>();
    private boolean keepOriginalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_different_art);
        keepOriginalText = getIntent().getBooleanExtra("keep_original_text", false);
        String userText = getIntent().getStringExtra("user_text");
        String[] words = userText == null || userText.trim().isEmpty() ? new String[0] : userText.trim().split("\\s+");
        String folder = WatermarkAssets.artCategories[keepOriginalText ? 0 : Math.min(words.length, 3)];
        try {
            String[] names = getAssets().list(folder);
            Arrays.sort(names);
            for (String name : names) {
                NameArtClass art = name.endsWith(".json") ? Art.getNameArt(this, folder + "/" + name, getAssets()) : null;
                if (art != null) {
                    putWords(art, keepOriginalText ? new String[0] : words);
                    paths.add(folder + "/" + name);
                    arts.add(art);
                }
            }
        } catch (IOException e) {
        }

        GridView grid = findViewById(R.id.artGrid);
        grid.setAdapter(new ArrayAdapter<NameArtClass>(this, 0, arts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = new TextView(getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppHelper.dpToPx(120, getContext())));
                cell.setGravity(Gravity.CENTER);
                cell.setTextColor(0xFFFFFFFF);
                cell.setShadowLayer(4, 0, 0, 0xFF000000);
                StringBuilder texts = new StringBuilder();
                for (StickersAndTextClass item : getItem(position).stickersAndTexts) {
                    if (item.type == DataConst.ITEM_TEXT) {
                        texts.append(texts.length() > 0 ? "\n" : "").append(item.text);
                    }
                }
                cell.setText(texts);
                cell.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(getItem(position).artInfo.bitmapPath)));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openArt(position);
            }
        });
    }

    private static void putWords(NameArtClass art, String[] words) {
        int next = 0;
        for (StickersAndTextClass item : art.stickersAndTexts) {
            if (item.type == DataConst.ITEM_TEXT && next < words.length) {
                item.text = words[next++];
            }
        }
    }

    private void openArt(int position) {
        Intent intent = new Intent(this, CreateWatermarkActivity.class);
        intent.putExtra("collageType", "mannualCollage");
        intent.putExtra("is path there", true);
        if (keepOriginalText) {
            intent.putExtra("path_string", paths.get(position));
            intent.putExtra("from_assets", true);
        } else {
            intent.putExtra("path_string", Art.saveNameArt(this, arts.get(position), "name_art" + AppHelper.getFileNameSuffix()));
        }
        startActivity(intent);
    }
}
