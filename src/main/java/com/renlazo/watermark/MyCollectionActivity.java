package com.renlazo.watermark;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
 * My work: the saved images, newest first. A picked image is shared, or opened again with its
 * saved project in the editor that made it (the create editor saves into mycreation).
 */
public class MyCollectionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        GridView grid = findViewById(R.id.myCollectionGrid);
        grid.setAdapter(new CollectionAdapter(this, 0, (LinearLayout) findViewById(R.id.myCollectionEmptyLayout)) {
            @Override
            public void onPictureSelected(String path, Uri uri, Drawable drawable) {
                showPictureOptions(path, uri);
            }
        });
    }

    private void showPictureOptions(final String path, final Uri uri) {
        String name = new File(path).getName();
        final File project = new File(Art.projectFolder(), name.substring(0, name.indexOf('.')) + ".json");
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.home_share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(share, getString(R.string.home_share)));
                    }
                })
                .setNegativeButton(R.string.home_cancel, null);
        if (project.exists()) {
            builder.setNeutralButton(R.string.home_edit_again, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean created = path.contains(File.separator + "mycreation" + File.separator);
                    Intent intent = new Intent(MyCollectionActivity.this,
                            created ? CreateWatermarkActivity.class : ApplyWatermarkActivity.class);
                    intent.putExtra("collageType", "mannualCollage");
                    intent.putExtra("is path there", true);
                    intent.putExtra("path_string", project.getAbsolutePath());
                    startActivity(intent);
                }
            });
        }
        builder.show();
    }
}
