// Stand-in for the EasyImage media picker (published only outside the registries reached here).
// openGallery() starts the platform's ACTION_GET_CONTENT for image/*, openCameraForImage() the
// platform camera (ACTION_IMAGE_CAPTURE) writing to Pictures/<folder>/ through the app's
// FileProvider. handleActivityResult() copies the picked image to a new file (in the app's cache
// dir under <folder>, or in Pictures/<folder> when copying to the public gallery is on) and hands it
// to Callbacks.onMediaFilesPicked(); a cancelled pick goes to onCanceled(), a failed copy to
// onImagePickerError(). The chooser title and type are not used: the gallery and the camera open
// directly.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {

    /** Request codes of the picker's own activities; other results are left to the app. */
    static final int REQUEST_GALLERY = 7301;
    static final int REQUEST_CAMERA = 7302;

    public interface Callbacks {
        void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource source);

        void onCanceled(MediaSource source);

        void onImagePickerError(Throwable error, MediaSource source);
    }

    private final String folderName;
    private final boolean copyToPublicGallery;
    private final boolean allowMultiple;
    private File cameraFile;

    private EasyImage(String folderName, boolean copyToPublicGallery, boolean allowMultiple) {
        this.folderName = folderName;
        this.copyToPublicGallery = copyToPublicGallery;
        this.allowMultiple = allowMultiple;
    }

    /** Opens the camera; the photo is written to a new file in Pictures/<folder>/. */
    public void openCameraForImage(Activity activity) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/" + folderName);
        dir.mkdirs();
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        // the app's FileProvider (see the manifest) shares Pictures/
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".com.renlazo.watermark.provider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Opens the gallery (ACTION_GET_CONTENT for images). */
    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** Handles the result of openCameraForImage() or openGallery(), calling the callbacks at once; other requests are ignored. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        MediaSource source = requestCode == REQUEST_CAMERA ? MediaSource.CAMERA_IMAGE : MediaSource.GALLERY;
        File taken = requestCode == REQUEST_CAMERA ? cameraFile : null;
        if (requestCode == REQUEST_CAMERA) {
            cameraFile = null;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (taken != null) {
                taken.delete();
            }
            callbacks.onCanceled(source);
            return;
        }
        List<Uri> picked = new ArrayList<>();
        if (taken != null) {
            picked.add(Uri.fromFile(taken));
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int k = 0; k < clip.getItemCount(); k++) {
                picked.add(clip.getItemAt(k).getUri());
            }
        } else if (data != null && data.getData() != null) {
            picked.add(data.getData());
        }
        MediaFile[] files = new MediaFile[picked.size()];
        try {
            if (picked.isEmpty()) {
                throw new IOException("No image was picked");
            }
            for (int k = 0; k < files.length; k++) {
                files[k] = new MediaFile(copy(activity, picked.get(k), source, k));
            }
        } catch (IOException | SecurityException e) {
            callbacks.onImagePickerError(e, source);
            return;
        } finally {
            if (taken != null) {
                taken.delete();
            }
        }
        callbacks.onMediaFilesPicked(files, source);
    }

    private File copy(Context context, Uri uri, MediaSource source, int index) throws IOException {
        File dir = copyToPublicGallery
                ? new File(Environment.getExternalStorageDirectory(), "Pictures/" + folderName)
                : new File(context.getCacheDir(), folderName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        File file = new File(dir, (source == MediaSource.CAMERA_IMAGE ? "photo_" : "picked_") + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        if (file.length() == 0) {
            file.delete();
            throw new IOException("No image in " + uri);
        }
        return file;
    }

    /**
     * The builder: new Builder(context).setChooserTitle(title).setChooserType(type)
     * .setCopyImagesToPublicGalleryFolder(copy).setFolderName(folder).allowMultiple(multiple).build().
     */
    public static class Builder {

        private String folderName = "images";
        private boolean copyToPublicGallery;
        private boolean allowMultiple;

        public Builder(Context context) {
        }

        public Builder setChooserTitle(String chooserTitle) {
            return this;
        }

        public Builder setChooserType(ChooserType chooserType) {
            return this;
        }

        public Builder setCopyImagesToPublicGalleryFolder(boolean copyToPublicGallery) {
            this.copyToPublicGallery = copyToPublicGallery;
            return this;
        }

        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(folderName, copyToPublicGallery, allowMultiple);
        }
    }
}
