package app.watermark.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A collage cell that shows a picture cropped in CropActivity.
 */
public class CroppedImageView extends ImageView {

    public CroppedImageView(Context context) {
        super(context);
    }

    public CroppedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the crop; path is the file CropActivity saved it to, which the cell does not need.
     */
    public void setCroppedImage(Bitmap bitmap, String path) {
        setImageBitmap(bitmap);
    }
}
