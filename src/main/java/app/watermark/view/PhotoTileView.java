package app.watermark.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A cell of the three-picture collage: it shows the picture file it is given.
 */
public class PhotoTileView extends ImageView {

    public PhotoTileView(Context context) {
        super(context);
    }

    public PhotoTileView(Context context, AttributeSet attrs) {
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
