/*
 * Builds a newest-first list of image paths from two folders under the public Pictures directory
 * once, at construction, then shows one decoded image per row. getCount and getView read only
 * imagePaths, so the adapter's inherited item list plays no part. A click on a row's image turns
 * its path into a FileProvider content URI and hands the path, the URI and the shown drawable to
 * onPictureSelected, which a subclass supplies. The constructor hides the given layout when at
 * least one image was found.
 */
package app.support;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.renlazo.watermark.R;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Lists the .jpg and .png files from Pictures/WatermarkApp and its mycreation subfolder, newest
 * first. Items live in imagePaths, not in the ArrayAdapter's own list.
 */
public abstract class CollectionAdapter extends ArrayAdapter {

    private final float largeRatio = 0.30f;
    private Context context;
    /**
     * Absolute paths, newest first. Only loadCollectionFiles adds to it, so it is fixed once the
     * constructor returns and row positions stay valid.
     */
    private Vector<String> imagePaths = new Vector<>();
    private float mediumRatio = 0.15f;
    private float smallRatio = 0.1f;
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    public CollectionAdapter(@NonNull Context context, int resource, LinearLayout linearLayout) {
        super(context, resource);
        this.context = context;

        WindowManager mWindowManager = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        Display mDisplay = mWindowManager.getDefaultDisplay();
        mDisplay.getMetrics(displayMetrics);

        // Loading must finish before the size check below, which decides whether the given layout
        // is hidden.
        loadCollectionFiles();

        if (imagePaths.size() > 0) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    private void loadCollectionFiles() {

        File collectionFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "WatermarkApp");

        // If the folder is absent, imagePaths stays empty, getCount returns 0 and the layout keeps
        // its visibility.
        if (collectionFolder.isDirectory()) {

            File[] backgroundImages = collectionFolder.listFiles();
            Vector<File> allFiles = new Vector<>();

            // A folder that cannot be read (no storage permission) lists as null: nothing to add.
            for (int i = 0; backgroundImages != null && i < backgroundImages.length; i++) {
                allFiles.add(backgroundImages[i]);
            }

            // Added the creations to the gallery

            File stickerFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "WatermarkApp/mycreation/");

            // The scan above also lists the mycreation folder as a directory entry; the
            // isDirectory test drops that entry later, while its files are added here.
            if (stickerFolder.isDirectory()) {

                File[] stickersUnsorted = stickerFolder.listFiles();
                for (int i = 0; stickersUnsorted != null && i < stickersUnsorted.length; i++) {
                    allFiles.add(stickersUnsorted[i]);
                }
            }

            CollectionFile[] collectionFiles = new CollectionFile[allFiles.size()];

            // Sort the files per modified date

            for (int i = 0; i < collectionFiles.length; i++) {
                collectionFiles[i] = new CollectionFile(allFiles.get(i));
            }

            // Sorts oldest first by the cached lastModified; the reverse loop below then yields
            // newest first, e.g. times 100, 300, 200 sort to 100, 200, 300 and are added as 300,
            // 200, 100.
            Arrays.sort(collectionFiles);

            // After sorting, store the paths only as strings for effective usage
            // and also filter the directories and only allows the image types
            for (int i = (collectionFiles.length - 1); i >= 0; i--) {
                File file = collectionFiles[i].file;
                if (!file.isDirectory()) {
                    String fileName = file.getName();
                    // The suffix test is case-sensitive, so names ending in .JPG or .jpeg are
                    // skipped.
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".png")) {
                        imagePaths.add(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    public abstract void onPictureSelected(String path, Uri uri, Drawable drawable);

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(R.layout.inflated_layout_for_my_collection, null);
        }

        final ImageView imageView = (ImageView) convertView.findViewById(R.id.inflatedLayoutForMyCollectionImageView1);

        LinearLayout uperLayoutOne = (LinearLayout) convertView.findViewById(R.id.uperLayoutOne);
        LinearLayout mainUperLayout = (LinearLayout) convertView.findViewById(R.id.mainUperLayout);

        if (imagePaths.size() > position) {
            // Decodes the full file on every call, on the calling thread; if BitmapFactory cannot
            // decode it, the view gets a null bitmap and shows nothing.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));

        } else {
            uperLayoutOne.setVisibility(View.GONE);
        }

        // A new listener is set on each call, replacing any left on a recycled view, so the click
        // always uses this call's position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagePaths.size() > position) {
                    File file = new File(imagePaths.get(position));
                    // The authority is the package name plus a fixed suffix; FileProvider throws
                    // IllegalArgumentException unless a provider with that authority is declared
                    // and its configured paths cover this file.
                    Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".com.renlazo.watermark.provider", file);
                    onPictureSelected(imagePaths.get(position), photoURI, imageView.getDrawable());
                }
            }
        });

        return convertView;
    }

    /**
     * Pairs a file with its lastModified time, read once at construction so the sort compares
     * fixed values; File.lastModified gives 0 for a missing file, which sorts it oldest.
     */
    class CollectionFile implements Comparable {

        public File file;
        public long lastModified;

        public CollectionFile(File file) {
            this.file = file;
            this.lastModified = file.lastModified();
        }

        @Override
        public int compareTo(@NonNull Object o) {
            // The cast means comparing against any other type throws ClassCastException.
            long otherFileModified = ((CollectionFile) o).lastModified;
            if (this.lastModified < otherFileModified) {
                return -1;
            } else if (this.lastModified == otherFileModified) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
