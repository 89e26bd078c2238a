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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.renlazo.watermark.R;
import com.renlazo.watermark.views.PagerImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Shows the .jpg and .png files from Pictures/WatermarkApp/mycreation, newest first, two per
 * row.
 */
public abstract class StickerPairAdapter extends ArrayAdapter {

    /**
     * Absolute paths, newest first. Only loadStickerFiles adds to it, so it is fixed after
     * construction and row indexes computed from it stay valid.
     */
    private Vector<String> imagePaths = new Vector<>();
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private Context context;

    public StickerPairAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        this.context = context;

        WindowManager mWindowManager = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        Display mDisplay = mWindowManager.getDefaultDisplay();
        mDisplay.getMetrics(displayMetrics);

        loadStickerFiles();
    }

    private void loadStickerFiles() {
        File stickerFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "WatermarkApp/mycreation/");

        // Without the folder, imagePaths stays empty and getCount returns 0.
        if (stickerFolder.isDirectory()) {

            File[] stickersUnsorted = stickerFolder.listFiles();
            // A folder that cannot be read (no storage permission) lists as null: no stickers.
            if (stickersUnsorted == null) {
                stickersUnsorted = new File[0];
            }
            StickerFile[] stickerFiles = new StickerFile[stickersUnsorted.length];

            // Sort the files per modified date

            for (int i = 0; i < stickersUnsorted.length; i++) {
                stickerFiles[i] = new StickerFile(stickersUnsorted[i]);
            }

            // Sorts ascending by the cached lastModified; the reverse loop below turns this newest
            // first, so files from times 5, 9, 7 are listed 9, 7, 5.
            Arrays.sort(stickerFiles);

            // After sorting, store the paths only as strings for effective usage
            // and also filter the directories and only allows the image types

            for (int i = (stickerFiles.length - 1); i >= 0; i--) {
                File file = stickerFiles[i].file;
                if (!file.isDirectory()) {
                    String fileName = file.getName();
                    // The suffix test is case-sensitive. Directories and other names are left out,
                    // so indexes count only matching images.
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".png")) {
                        imagePaths.add(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Rows needed for two images each, rounded up: 5 images give ceil(2.5) = 3 rows, the last
        // holding only index 4; 0 images give 0.
        return (int) Math.ceil(imagePaths.size() / 2.0f);
    }

    public abstract void onStickerSelected(Uri path, Drawable drawable);

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(R.layout.inflated_layout_for_stickers_dialog, null);
        }

        final RelativeLayout relativeLayoutOne = (RelativeLayout) convertView.findViewById(R.id.stickersDialogImageOne);
        final PagerImageView stickerDialogImageViewOne = (PagerImageView) convertView.findViewById(R.id.dialogPagerImageViewOne);

        stickerDialogImageViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStickerSelected(Uri.parse("file://" + imagePaths.get(position * 2)), stickerDialogImageViewOne.getDrawable());
            }
        });

        stickerDialogImageViewOne.setBitmap(BitmapFactory.decodeFile(imagePaths.get(position * 2)));

        final RelativeLayout relativeLayoutTwo = (RelativeLayout) convertView.findViewById(R.id.stickersDialogImageTwo);

        // Runs only when this row has a second image; e.g. with 5 images, row 2 checks 5 < 5 and
        // hides the slot. Visibility is set in both branches because recycled views carry the
        // previous row's state.
        if (((position * 2) + 1) < imagePaths.size()) {
            relativeLayoutTwo.setVisibility(View.VISIBLE);
            final PagerImageView stickerDialogImageViewTwo = (PagerImageView) convertView.findViewById(R.id.dialogPagerImageViewTwo);
            // A fresh listener on each call replaces any left on a recycled view, so clicks use
            // this call's position.
            stickerDialogImageViewTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStickerSelected(Uri.parse("file://" + imagePaths.get((position * 2) + 1)), stickerDialogImageViewTwo.getDrawable());
                }
            });

            stickerDialogImageViewTwo.setBitmap(BitmapFactory.decodeFile(imagePaths.get((position * 2) + 1)));
        } else {
            relativeLayoutTwo.setVisibility(View.GONE);
        }

        final RelativeLayout relativeLayoutThree = (RelativeLayout) convertView.findViewById(R.id.stickersDialogImageThree);
        // This adapter never uses the layout's third slot.
        relativeLayoutThree.setVisibility(View.GONE);

        final View uperLayoutThree = convertView.findViewById(R.id.uperLayoutThree);
        uperLayoutThree.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Pairs a file with its lastModified time, read once so the sort compares stable values; a
     * missing file reads 0 and sorts oldest.
     */
    class StickerFile implements Comparable {

        public File file;
        public long lastModified;

        public StickerFile(File file) {
            this.file = file;
            this.lastModified = file.lastModified();
        }

        @Override
        public int compareTo(@NonNull Object o) {
            // Because of the cast, only StickerFile instances can be compared; any other type
            // throws ClassCastException.
            long otherFileModified = ((StickerFile) o).lastModified;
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
