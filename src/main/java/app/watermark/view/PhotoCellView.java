package app.watermark.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A cell of the four-picture collage: it shows the picture file it is given.
 */
public class PhotoCellView extends ImageView {

    public PhotoCellView(Context context) {
        super(context);
    }

    public PhotoCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the picture at path. singleImageMode is WatermarkLayoutView's flag for a view with
     * several frames; a cell holds one picture, so it changes nothing here.
     */
    public void setImagePath(String path, boolean singleImageMode) {
        setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
