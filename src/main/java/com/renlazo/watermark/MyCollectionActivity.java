package com.renlazo.watermark;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renlazo.watermark.store_data.Art;

import java.io.File;

import app.support.CollectionAdapter;

/**
 * The user's saved work, newest first, with an empty state when there is none. A picked image can
 * be shared, or opened again with its saved project in the editor that made it.
 */
public class MyCollectionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
    }

    /** The list is built each time the screen comes to the front, so a save made meanwhile shows. */
    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout emptyLayout = findViewById(R.id.myCollectionEmptyLayout);
        GridView grid = findViewById(R.id.myCollectionGrid);
        grid.setAdapter(new CollectionAdapter(this, 0, emptyLayout) {
            @Override
            public void onPictureSelected(String path, Uri uri, Drawable drawable) {
                showOptions(path, uri);
            }
        });
    }

    /**
     * Both editors save the project (Art) under the image's name up to its first dot;
     * without one, the image can only be shared.
     */
    private void showOptions(String path, final Uri uri) {
        final File image = new File(path);
        final File project = new File(Art.projectFolder(), image.getName().substring(0, image.getName().indexOf('.')) + ".json");
        CharSequence[] options = project.exists()
                ? new CharSequence[]{getString(R.string.home_share), getString(R.string.home_edit_again)}
                : new CharSequence[]{getString(R.string.home_share)};
        new AlertDialog.Builder(this).setItems(options, (dialog, which) -> {
            if (which == 0) {
                shareImage(uri);
            } else {
                editAgain(image, project);
            }
        }).show();
    }

    private void shareImage(Uri uri) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share_collage)));
    }

    /** The Create editor saves its images into mycreation/, the Apply editor one folder up. */
    private void editAgain(File image, File project) {
        boolean fromCreate = image.getParentFile().getName().equals("mycreation");
        Intent intent = new Intent(this, fromCreate ? CreateWatermarkActivity.class : ApplyWatermarkActivity.class);
        intent.putExtra("collageType", "mannualCollage");
        intent.putExtra("is path there", true);
        intent.putExtra("path_string", project.getAbsolutePath());
        startActivity(intent);
    }
}
