/*
 * Draws a four-frame photo collage and lets the user place, drag, rotate, resize and remove one
 * image per frame. layoutFrames turns the view size, the gap and the layout number into four clip
 * paths p1..p4, border paths for the leaf layout, and four matching hit-test regions r1..r4.
 * onLayout calls it on every layout pass and then, when a new image path was set, decodes the
 * image and wraps it in a BitmapSticker scaled to cover its frame. onDraw clips to each frame in
 * turn, and onTouchEvent picks the frame under the finger on ACTION_DOWN, storing it in
 * clicked_Index, which setImagePath, setZoom and setClickedFrameIndex also read or write.
 */
package app.watermark.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.listener.OnImagePickListener;
import app.support.AppHelper;
import app.support.ShapePaths;
import com.renlazo.watermark.BitmapSticker;

public class WatermarkLayoutView extends View {

    /**
     * borderPaint fills the border paths b1..b4 in white; boundaryPaint fills a frame that has no
     * sticker, gray until setBoundaryColor changes it.
     */
    private Paint borderPaint, boundaryPaint;
    /**
     * gap is in pixels and is the spacing every layout leaves between frames and the view edge;
     * handleRadius is half the side of the square touch area around each sticker handle; minGap is
     * the pixel floor setGap clamps to and the extra inset of the leaf frames.
     */
    private float gap, handleRadius = 20f, minGap;
    // p1..p4 are the frame shapes, b1..b4 the optional border shapes drawn behind them
    private Path p1, p2, p3, p4, b1, b2, b3, b4;
    /**
     * Each region mirrors the frame path of the same number and serves only hit testing; they are
     * refilled by layoutFrames, never replaced, so their identity stays fixed.
     */
    private  Region r1 = new Region(), r2 = new Region(), r3 = new Region(), r4 = new Region();
    /**
     * touchX/touchY hold the latest event point and downX/downY the previous point of the drag,
     * which is advanced after every move; pressX/pressY keep the ACTION_DOWN point for the whole
     * gesture; itemStart* snapshot the sticker at touch-down.
     */
    private float touchX, touchY, downX, downY, pressX, pressY, itemStartX, itemStartY, itemStartRot;
    /**
     * moving, rotating and scaling record which handle the gesture began on, and needsInit tells
     * onLayout to build stickers on its next pass.
     */
    private boolean moving, rotating, scaling, needsInit;
    private GestureDetector gestureDetector;
    /**
     * Index of the frame the user last touched or that setClickedFrameIndex set: 0 to 3 for
     * p1..p4, or -1 when the touch hit no frame. It starts at 0, so the first image set goes to
     * frame 0.
     */
    private int clicked_Index;
    /**
     * One sticker per frame, indexed like clicked_Index; a null slot makes onDraw fill that frame
     * with boundaryPaint instead.
     */
    private BitmapSticker[] items = new BitmapSticker[4];
    private DisplayMetrics displayMetrics;
    private OnImagePickListener imagePickListener;
    /**
     * Paths per frame, used only in single-image mode, where onLayout walks them from index 0 and
     * stops at the first null.
     */
    private String[] imagePaths  = new String[4];
    private String currentPath;
    /**
     * Selects the geometry in layoutFrames; values 0 to 8 have shapes, and any other value leaves
     * the paths as they were.
     */
    private int layoutType;
    private boolean singleImageMode;

    /**
     * Inflated or code-built views with fewer arguments get layoutType 0.
     */
    public WatermarkLayoutView(Context context) {
        this(context, null,0);
    }

    public WatermarkLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The third argument is the layout number, not a style attribute, and it is never passed on to
     * View.
     */
    public WatermarkLayoutView(Context context, AttributeSet attrs, int layoutType) {
        super(context, attrs);

        this.layoutType = layoutType;

        p1 = new Path();
        p2 = new Path();
        p3 = new Path();
        p4 = new Path();
        b1 = new Path();
        b2 = new Path();
        b3 = new Path();
        b4 = new Path();

        // Default spacing is 2dp converted to pixels.
        gap = AppHelper.dpToPx(2f, context);
        minGap = 1f;

        // Set here so the first onLayout runs the sticker set-up even before any path is given.
        needsInit = true;

        boundaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boundaryPaint.setColor(Color.GRAY);
        boundaryPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.FILL);

        // The detector sees every touch event, but its only override defers to the base listener,
        // so it does not change how gestures are handled.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }
        });
        displayMetrics = context.getResources().getDisplayMetrics();

    }
    /**
     * Only frames without a sticker use this paint, so frames holding an image do not change
     * colour.
     */
    public void setBoundaryColor(int color){
        boundaryPaint.setColor(color);
        invalidate();
    }


    public void setOnImagePickListener(OnImagePickListener listener) {
        this.imagePickListener = listener;
    }

    /**
     * Records the path for the active frame and asks for a new layout pass; the sticker itself is
     * built later in onLayout, not here. With clicked_Index at -1 the path is kept only in
     * currentPath, and onLayout then builds no sticker for it.
     */
    public void setImagePath(String path, boolean singleImageMode) {
        this.singleImageMode = singleImageMode;
        this.currentPath = path;
        needsInit = true;
        if (clicked_Index >= 0)
            imagePaths[clicked_Index] = path;

        requestLayout();
    }

    /**
     * Rebuilds all four frame paths and their hit regions from the current view size, so it must
     * run after the view has been measured. Each branch traces straight edges, or leaf shapes in
     * layout 8, offset by gap. Note that getWidth() / 2 and getHeight() / 2 are integer divisions:
     * a width of 1001 gives 500.
     */
    public void layoutFrames() {
        // Height of each row and half-width of each column for layouts 0 and 1. For a 1000x800
        // view with gap 4: h = (800 - 8) / 2 = 396 and w = (1000 - 16) / 2 = 492.
        float h = (getHeight() - (gap * 2)) / 2;
        float w = (getWidth() - (gap * 4)) / 2;

        // A full-width rectangle on top, then three triangles below it: one on the left, one
        // pointing up in the middle and one on the right. With the numbers above, p1 spans (4,4)
        // to (996,400) and the lower row starts at y = 404.
        if (layoutType == 0) {
            p1 = new Path();
            p1.moveTo(gap, gap);
            p1.lineTo(getWidth() - gap, gap);
            p1.lineTo(getWidth() - gap, gap + h);
            p1.lineTo(gap, gap + h);
            p1.close();

            // Each region is set from its path clipped to the path's bounding box, with the box
            // corners truncated to ints; contains() on it then answers true only inside the shape.
            // bounds1 is reused for every later frame of the branch.
            RectF bounds1 = new RectF();
            p1.computeBounds(bounds1, true);

            r1.setPath(p1, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

            p2 = new Path();
            p2.moveTo(gap, gap * 2 + h);
            p2.lineTo(gap + w, gap * 2 + h);
            // The lower triangles stop gap / 2 short of the bottom edge, and the middle one starts
            // gap / 2 in from each side, so the slanted edges don't touch.
            p2.lineTo(gap, getHeight() - (gap + gap / 2));
            p2.close();

            p2.computeBounds(bounds1, true);

            r2.setPath(p2, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

            p3 = new Path();
            p3.moveTo(gap + gap / 2, getHeight() - gap);
            p3.lineTo(getWidth() - (gap + gap / 2), getHeight() - gap);
            p3.lineTo(getWidth() / 2, gap * 2 + h);
            p3.close();

            p3.computeBounds(bounds1, true);

            r3.setPath(p3, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p4 = new Path();
            p4.moveTo(gap + gap + w + gap, gap * 2 + h);
            p4.lineTo(getWidth() - gap, gap * 2 + h);
            p4.lineTo(getWidth() - gap, getHeight() - (gap + gap / 2));

            p4.close();

            p4.computeBounds(bounds1, true);

            r4.setPath(p4, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

        } else if (layoutType == 1) {
            p1 = new Path();
            p1.moveTo(gap, gap + gap / 2);
            p1.lineTo(gap, gap + h);
            p1.lineTo(gap + w, gap + h);
            p1.close();

            RectF bounds1 = new RectF();
            p1.computeBounds(bounds1, true);
            r1.setPath(p1, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

            p2 = new Path();
            p2.moveTo(gap + gap / 2, gap);
            p2.lineTo(getWidth() - (gap + gap / 2), gap);
            p2.lineTo(getWidth() / 2, gap + h);
            p2.close();


            p2.computeBounds(bounds1, true);

            r2.setPath(p2, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

            p3 = new Path();
            p3.moveTo(getWidth() - gap, gap + gap / 2);
            p3.lineTo(getWidth() - gap, gap + h);
            p3.lineTo(gap + gap + gap + w, gap + h);
            p3.close();

            p3.computeBounds(bounds1, true);

            r3.setPath(p3, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

            p4 = new Path();
            p4.moveTo(gap, gap * 2 + h);
            p4.lineTo(getWidth() - gap, gap * 2 + h);
            p4.lineTo(getWidth() - gap, getHeight() - gap);
            p4.lineTo(gap, getHeight() - gap);
            p4.close();

            p4.computeBounds(bounds1, true);

            r4.setPath(p4, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

        } else if (layoutType == 2) {

            // w1 and h1 are half of the width and height left after three gaps. m is 20% of that
            // width and sets how far each frame reaches along its neighbour's edge. At 1000x800
            // with gap 4: w1 = 494, h1 = 394, m = 197.6.
            float w1 = ((getWidth() - (3 * gap)) / 2);
            float h1 = ((getHeight() - (3 * gap)) / 2);
            float m = (getWidth() - (3 * gap)) * 0.2f;

            // Four quadrilaterals in a pinwheel. Each one runs along one side of the view and
            // narrows to a point near the centre: p1 the top, p2 the right, p3 the left and p4 the
            // bottom.
            p1 = new Path();
            p1.moveTo(gap, gap);
            p1.lineTo(getWidth() - (gap + gap + m), gap);
            p1.lineTo(getWidth() / 2, h1 + (gap));
            p1.lineTo(gap, gap + m);

            p1.close();

            RectF bounds1 = new RectF();

            p1.computeBounds(bounds1, true);

            r1.setPath(p1, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p2 = new Path();
            p2.moveTo(getWidth() - (gap + m), gap);
            p2.lineTo(getWidth() - (gap), gap);
            p2.lineTo(getWidth() - (gap), getHeight() - (gap + gap + m));


            p2.lineTo(gap + gap + w1, getHeight() / 2);

            p2.close();

            p2.computeBounds(bounds1, true);

            r2.setPath(p2, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p3 = new Path();

            p3.moveTo(gap, gap + gap + m);
            p3.lineTo(gap, getHeight() - (gap));
            p3.lineTo(gap + m, getHeight() - (gap));
            p3.lineTo(gap + w1, getHeight() / 2);
            p3.close();

            p3.computeBounds(bounds1, true);

            r3.setPath(p3, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p4 = new Path();
            p4.moveTo(getWidth() / 2, gap + gap + h1);
            p4.lineTo(getWidth() - (gap), getHeight() - (gap + m));
            p4.lineTo(getWidth() - (gap), getHeight() - (gap));
            p4.lineTo(gap + gap + m, getHeight() - gap);
            p4.close();

            p4.computeBounds(bounds1, true);

            r4.setPath(p4, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));
        } else if (layoutType == 3) {
            float w1 = ((getWidth() - (3 * gap)) / 2);
            float h1 = ((getHeight() - (3 * gap)) / 2);
            float m = (getWidth() - (3 * gap)) * 0.2f;

            p1 = new Path();
            p1.moveTo(gap, gap);
            p1.lineTo(gap + m, gap);
            p1.lineTo(gap + w1, getHeight() / 2);
            p1.lineTo(gap, getHeight() - (gap + gap + m));


            p1.close();

            RectF bounds1 = new RectF();

            p1.computeBounds(bounds1, true);

            r1.setPath(p1, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p2 = new Path();
            p2.moveTo(gap + gap + m, gap);
            p2.lineTo(getWidth() - (gap), gap);
            p2.lineTo(getWidth() - (gap), gap + m);
            p2.lineTo(getWidth() / 2, gap + h1);

            p2.close();

            p2.computeBounds(bounds1, true);

            r2.setPath(p2, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p3 = new Path();

            p3.moveTo(gap, getHeight() - (gap + m));
            p3.lineTo(gap, getHeight() - (gap));
            p3.lineTo(getWidth() - (gap + gap + m), getHeight() - (gap));
            p3.lineTo((getWidth() / 2), gap + gap + h1);

            p3.close();

            p3.computeBounds(bounds1, true);

            r3.setPath(p3, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p4 = new Path();
            p4.moveTo(gap + gap + w1, getHeight() / 2);
            p4.lineTo(getWidth() - gap, gap + gap + m);
            p4.lineTo(getWidth() - (gap), getHeight() - (gap));
            p4.lineTo(getWidth() - (gap + m), getHeight() - (gap));


            p4.close();

            p4.computeBounds(bounds1, true);

            r4.setPath(p4, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));
        } else if (layoutType == 4) {
            float w1 = ((getWidth() - (3 * gap)) / 2);
            float h1 = ((getHeight() - (3 * gap)) / 2);

            p1 = new Path();
            p1.moveTo(gap + (gap / 2), gap);
            p1.lineTo(getWidth() - (gap + (gap / 2)), gap);
            p1.lineTo(getWidth() / 2, h1 + (gap));
            p1.close();

            RectF bounds1 = new RectF();

            p1.computeBounds(bounds1, true);

            r1.setPath(p1, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p2 = new Path();

            p2.moveTo(gap, gap + (gap / 2));
            p2.lineTo(gap, getHeight() - (gap + (gap / 2)));

            p2.lineTo(gap + w1, getHeight() / 2);
            p2.close();

            p2.computeBounds(bounds1, true);

            r2.setPath(p2, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p3 = new Path();
            p3.moveTo(gap + (gap / 2), getHeight() - gap);
            p3.lineTo(getWidth() - (gap + (gap / 2)), getHeight() - gap);
            p3.lineTo(getWidth() / 2, gap + h1 + gap);
            p3.close();

            p3.computeBounds(bounds1, true);

            r3.setPath(p3, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p4 = new Path();
            p4.moveTo(gap + gap + w1, getHeight() / 2);
            p4.lineTo(getWidth() - gap, gap + (gap / 2));
            p4.lineTo(getWidth() - gap, getHeight() - (gap + (gap / 2)));

            p4.close();

            p4.computeBounds(bounds1, true);

            r4.setPath(p4, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));
        } else if (layoutType == 5) {

            // h is reused here as the side of the two small square frames: 20% of the width after
            // three gaps, so 197.6 for a 1000-wide view with gap 4.
            h = (getWidth() - (gap * 3)) * 0.2f;

            // A square in the top-left corner (p1), a square in the bottom-right (p2), and two
            // five-sided frames filling the lower-left (p3) and upper-right (p4), each cut at one
            // corner to leave room for a square.
            p1 = new Path();
            p1.moveTo(gap, gap);
            p1.lineTo(gap + h, gap);
            p1.lineTo(gap + h, gap + h);
            p1.lineTo(gap, gap + h);

            p1.close();

            RectF bounds1 = new RectF();

            p1.computeBounds(bounds1, true);

            r1.setPath(p1, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p2 = new Path();

            p2.moveTo(getWidth() - (gap + h), getHeight() - (gap + h));
            p2.lineTo(getWidth() - (gap + h), getHeight() - (gap));
            p2.lineTo(getWidth() - (gap), getHeight() - (gap));

            p2.lineTo(getWidth() - (gap), getHeight() - (gap + h));
            p2.close();

            p2.computeBounds(bounds1, true);

            r2.setPath(p2, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p3 = new Path();
            p3.moveTo(gap, gap + gap + h);
            p3.lineTo(gap, getHeight() - (gap));
            p3.lineTo(getWidth() - (gap + gap + h), getHeight() - (gap));
            p3.lineTo(getWidth() - (gap + gap + h), getHeight() - (gap + h));
            p3.lineTo((gap + h), gap + gap + h);

            p3.close();

            p3.computeBounds(bounds1, true);

            r3.setPath(p3, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p4 = new Path();
            p4.moveTo(gap + gap + h, gap);
            p4.lineTo(getWidth() - gap, gap);
            p4.lineTo(getWidth() - gap, getHeight() - (gap + gap + h));

            p4.lineTo(getWidth() - (gap + h), getHeight() - (gap + gap + h));
            p4.lineTo((gap + gap + h), gap + h);
            p4.close();

            p4.computeBounds(bounds1, true);

            r4.setPath(p4, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));
        } else if (layoutType == 6) {
            // Same idea as layout 5 turned the other way: squares bottom-left (p1) and top-right
            // (p2), with five-sided frames upper-left (p3) and lower-right (p4).
            float m = (getWidth() - (3 * gap)) * 0.2f;

            p1 = new Path();

            p1.moveTo(gap, getHeight() - (gap + m));
            p1.lineTo(gap + m, getHeight() - (gap + m));
            p1.lineTo(gap + m, getHeight() - gap);
            p1.lineTo(gap, getHeight() - gap);

            p1.close();

            RectF bounds1 = new RectF();

            p1.computeBounds(bounds1, true);

            r1.setPath(p1, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p2 = new Path();
            p2.moveTo(getWidth() - (gap + m), gap);
            p2.lineTo(getWidth() - gap, gap);
            p2.lineTo(getWidth() - gap, gap + m);
            p2.lineTo(getWidth() - (gap + m), gap + m);
            p2.close();

            p2.computeBounds(bounds1, true);

            r2.setPath(p2, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

            p3 = new Path();
            p3.moveTo(gap, gap);
            p3.lineTo(gap, getHeight() - (gap + gap + m));
            p3.lineTo(gap + m, getHeight() - (gap + gap + m));
            p3.lineTo(getWidth() - (gap + gap + m), gap + m);
            p3.lineTo(getWidth() - (gap + gap + m), gap);
            p3.close();

            p3.computeBounds(bounds1, true);

            r3.setPath(p3, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

            p4 = new Path();
            p4.moveTo(getWidth() - (gap + m), gap + gap + m);
            p4.lineTo(getWidth() - gap, gap + gap + m);
            p4.lineTo(getWidth() - gap, getHeight() - gap);
            p4.lineTo(gap + gap + m, getHeight() - gap);
            p4.lineTo(gap + gap + m, getHeight() - (gap + m));
            p4.close();

            p4.computeBounds(bounds1, true);

            r4.setPath(p4, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

        } else if (layoutType == 7) {

            // A 2x2 grid whose shared edges bend by m, 10% of the width after three gaps (98.8 for
            // 1000 wide, gap 4). Where one cell's edge is pushed in by m at mid-length, the
            // neighbour's edge bulges out by the same m. For example, p1's right edge dips to gap
            // + w1 - m while p2's left edge reaches to gap + gap + w1 - m, so the gap between them
            // stays even.
            float w1 = (getWidth() - (3 * gap)) / 2;
            float h1 = (getHeight() - (3 * gap)) / 2;
            float m = (getWidth() - (3 * gap)) * 0.1f;

            p1 = new Path();

            p1.moveTo(gap, gap);
            p1.lineTo(gap + w1, gap);
            p1.lineTo(gap + w1 - (m), gap + (h1 / 2));
            p1.lineTo(gap + w1, gap + h1);
            p1.lineTo(gap + (w1/2), gap + h1 + (m));
            p1.lineTo(gap, gap + h1);

            p1.close();

            RectF bounds1 = new RectF();

            p1.computeBounds(bounds1, true);

            r1.setPath(p1, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

            p2 = new Path();
            p2.moveTo(gap + gap + w1, gap);
            p2.lineTo(getWidth() - gap, gap);
            p2.lineTo(getWidth() - gap, gap + h1);
            p2.lineTo(getWidth() - (gap + (w1/2)), gap + h1  - (m));
            p2.lineTo(gap + gap + w1, gap + h1);
            p2.lineTo(gap + gap + w1 - (m ), gap + (h1/2));
            p2.close();

            p2.computeBounds(bounds1, true);

            r2.setPath(p2, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

            p3 = new Path();

            p3.moveTo(gap, gap + gap + h1);
            p3.lineTo(gap, getHeight() - (gap));
            p3.lineTo(gap + w1, getHeight() - (gap));
            p3.lineTo(gap + w1 + m, getHeight() - (gap + (h1/2)));
            p3.lineTo(gap + w1, getHeight() - (gap + h1));
            p3.lineTo(gap + (w1/2), getHeight() - (gap + h1) + (m ));
            p3.close();

            p3.computeBounds(bounds1, true);

            r3.setPath(p3, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));


            p4 = new Path();
            p4.moveTo(gap + gap + w1, gap + gap + h1);
            p4.lineTo(gap + gap + w1 + m, gap + gap + ((h1/2) + h1));
            p4.lineTo(gap + gap + w1, getHeight() - (gap));
            p4.lineTo(getWidth() - (gap), getHeight() - (gap));
            p4.lineTo(getWidth() - gap, gap + gap + h1);
            p4.lineTo(getWidth() - ((w1/2) + gap), gap + gap + h1 - (m));
            p4.close();

            p4.computeBounds(bounds1, true);

            r4.setPath(p4, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));
        } else if (layoutType == 8) {
            // Layout 8 builds four leaf shapes around the view centre. The four calls differ only
            // in their two int arguments, which step by 90 for each leaf. The border leaf uses m
            // and the frame leaf m1, which is smaller by 0.7 * 2 * minGap: at 1000 wide with gap
            // 4, m = 694.4 and m1 = 693. Only this layout replaces b1..b4.
            float m = (getWidth() - (gap * 2)) * 0.7f;
            float m1 = ((getWidth() - (gap * 2)) - (minGap * 2)) * 0.7f;

            // the larger leaf is the border, the smaller one the frame drawn on top of it
            b1 = ShapePaths.createCurvedLeaf((int) m, 20, 70, new Point(getWidth() >> 1, getHeight() >> 1));
            p1 = ShapePaths.createCurvedLeaf((int) m1, 20, 70, new Point(getWidth() >> 1, getHeight() >> 1));

            RectF bounds1 = new RectF();

            p1.computeBounds(bounds1, true);

            r1.setPath(p1, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

            b2 = ShapePaths.createCurvedLeaf((int) m, 110, 160, new Point(getWidth() >> 1, getHeight() >> 1));

            p2 = ShapePaths.createCurvedLeaf((int) m1, 110, 160, new Point(getWidth() >> 1, getHeight() >> 1));

            p2.computeBounds(bounds1, true);

            r2.setPath(p2, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

            b3 = ShapePaths.createCurvedLeaf((int) m, 200, 250, new Point(getWidth() >> 1, getHeight() >> 1));

            p3 = ShapePaths.createCurvedLeaf((int) m1, 200, 250, new Point(getWidth() >> 1, getHeight() >> 1));

            p3.computeBounds(bounds1, true);

            r3.setPath(p3, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));

            b4 = ShapePaths.createCurvedLeaf((int) m, 290, 340, new Point(getWidth() >> 1, getHeight() >> 1));

            p4 = ShapePaths.createCurvedLeaf((int) m1, 290, 340, new Point(getWidth() >> 1, getHeight() >> 1));

            p4.computeBounds(bounds1, true);

            r4.setPath(p4, new Region((int) bounds1.left, (int) bounds1.top,
                    (int) bounds1.right, (int) bounds1.bottom));
        }

        // Repaints with the new shapes; setGap relies on this, since it calls here directly.
        invalidate();

    }

    /**
     * Draws the frames in order 1 to 4. Each frame follows the same steps: fill its border path
     * under a clip to that path, then clip to the frame path and draw the sticker or, with none,
     * fill the frame with boundaryPaint. Clipping keeps a sticker that is larger than its frame
     * from showing outside it. Every clip sits between a save and a restore, so each frame starts
     * from the unclipped canvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // If any frame path were missing, nothing is drawn at all rather than a partial collage.
        if (p1 == null || p2 == null || p3 == null || p4 == null) {
            return;
        }
        canvas.save();

        // Outside layout 8 the border paths are still the empty paths made in the constructor, so
        // this step draws nothing there.
        if (b1 != null) {
            canvas.clipPath(b1);
            canvas.drawPath(b1, borderPaint);
            canvas.restore();
            canvas.save();
        }
        canvas.clipPath(p1);
        if (items[0] != null)
            items[0].draw(canvas, getContext());
        else {
            canvas.drawPath(p1, boundaryPaint);
        }
        canvas.restore();
        canvas.save();

        if (b2 != null) {
            canvas.clipPath(b2);
            canvas.drawPath(b2, borderPaint);
            canvas.restore();
            canvas.save();
        }

        canvas.clipPath(p2);
        if (items[1] != null)
            items[1].draw(canvas, getContext());
        else {
            canvas.drawPath(p2, boundaryPaint);
        }
        canvas.restore();
        canvas.save();

        if (b3 != null) {
            canvas.clipPath(b3);
            canvas.drawPath(b3, borderPaint);
            canvas.restore();
            canvas.save();
        }

        canvas.clipPath(p3);
        if (items[2] != null)
            items[2].draw(canvas, getContext());
        else {
            canvas.drawPath(p3, boundaryPaint);
        }
        canvas.restore();
        canvas.save();

        if (b4 != null) {
            canvas.clipPath(b4);
            canvas.drawPath(b4, borderPaint);
            canvas.restore();
            canvas.save();
        }

        canvas.clipPath(p4);

        if (items[3] != null)
            items[3].draw(canvas, getContext());
        else {
            canvas.drawPath(p4, boundaryPaint);
        }

        canvas.restore();
    }


    /**
     * Runs layoutFrames on every layout pass so frames follow size changes. Stickers are built
     * only when needsInit is set, and they take their start corner and size from the r1..r4 bounds
     * of that moment.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutFrames();

        if (needsInit) {
            Bitmap bitmap;
            // Single-image mode builds a sticker for each stored path from frame 0 upward. The
            // other mode builds one only for the active frame, from currentPath.
            if (singleImageMode) {
                for (int i = 0; i < imagePaths.length; i++) {
                    String imagePath = imagePaths[i];

                    // Paths must be filled from index 0 without holes: the first null path ends
                    // the loop, and later paths are skipped.
                    if (imagePath == null)
                        break;
                    // Decoded at half the screen size in each direction. Sizing against the
                    // display rather than the frame keeps one decode size for every frame.
                    bitmap = AppHelper.decodeScaledBitmap(imagePath, (int) (displayMetrics.widthPixels * 0.5f), (int) (displayMetrics.heightPixels * 0.5f));

                    // A file that does not decode leaves its frame as it was.
                    if (bitmap == null)
                        continue;

                    if (i == 0) {
                        items[i] = new BitmapSticker(getContext(), r1.getBounds().left,
                                r1.getBounds().top, bitmap, false);
                        // The sticker starts at the region's top-left corner with its scale chosen
                        // so the image covers the whole box. Taking the larger of the two ratios
                        // does this: a 992x396 box and a 500x400 bitmap give max(1.984, 0.99) =
                        // 1.984, hence 992 x 793.6. The overflow is clipped away in onDraw.
                        float sf = Math.max((float) (r1.getBounds().right - r1.getBounds().left) /
                                bitmap.getWidth(), (float) (r1.getBounds().bottom - r1.getBounds().top) /
                                bitmap.getHeight());

                        items[i].setPaddingX((float) bitmap.getWidth() * sf);
                        items[i].setPaddingY((float) bitmap.getHeight() * sf);
                        items[i].resizeWidth((float) bitmap.getWidth() * sf);
                        items[i].resizeHeight((float) bitmap.getHeight() * sf);
                        // updateCorners follows the resize calls so the corner points used as
                        // touch handles match the new size.
                        items[i].updateCorners();

                    } else if (i == 1) {
                        items[i] = new BitmapSticker(getContext(), r2.getBounds().left,
                                r2.getBounds().top, bitmap, false);
                        float sf = Math.max((float) (r2.getBounds().right - r2.getBounds().left) /
                                bitmap.getWidth(), (float) (r2.getBounds().bottom - r2.getBounds().top) /
                                bitmap.getHeight());

                        items[i].setPaddingX((float) bitmap.getWidth() * sf);
                        items[i].setPaddingY((float) bitmap.getHeight() * sf);
                        items[i].resizeWidth((float) bitmap.getWidth() * sf);
                        items[i].resizeHeight((float) bitmap.getHeight() * sf);
                        items[i].updateCorners();

                    } else if (i == 2) {
                        items[i] = new BitmapSticker(getContext(), r3.getBounds().left,
                                r3.getBounds().top, bitmap, false);
                        float sf = Math.max((float) (r3.getBounds().right - r3.getBounds().left) /
                                bitmap.getWidth(), (float) (r3.getBounds().bottom - r3.getBounds().top) /
                                bitmap.getHeight());
                        items[i].setPaddingX((float) bitmap.getWidth() * sf);
                        items[i].setPaddingY((float) bitmap.getHeight() * sf);
                        items[i].resizeWidth((float) bitmap.getWidth() * sf);
                        items[i].resizeHeight((float) bitmap.getHeight() * sf);
                        items[i].updateCorners();

                    } else if (i == 3) {
                        items[i] = new BitmapSticker(getContext(), r4.getBounds().left,
                                r4.getBounds().top, bitmap, false);
                        float sf = Math.max((float) (r4.getBounds().right - r4.getBounds().left) /
                                bitmap.getWidth(), (float) (r4.getBounds().bottom - r4.getBounds().top) /
                                bitmap.getHeight());
                        items[i].setPaddingX((float) bitmap.getWidth() * sf);
                        items[i].setPaddingY((float) bitmap.getHeight() * sf);
                        items[i].resizeWidth((float) bitmap.getWidth() * sf);
                        items[i].resizeHeight((float) bitmap.getHeight() * sf);
                        items[i].updateCorners();
                    }

                }
            } else {
                // Only the frame named by clicked_Index gets a new sticker, replacing any sticker
                // already there. An index outside 0..3 builds nothing.
                bitmap= AppHelper.decodeScaledBitmap(currentPath, (int) (displayMetrics.widthPixels * 0.5f), (int) (displayMetrics.heightPixels * 0.5f));
                if (bitmap == null) {
                    // Nothing decoded (no path set yet, or a file that is no picture): no sticker.
                } else if (clicked_Index == 0) {
                    items[clicked_Index] = new BitmapSticker(getContext(), r1.getBounds().left,
                            r1.getBounds().top, bitmap, false);
                    float sf = Math.max((float) (r1.getBounds().right - r1.getBounds().left) /
                            bitmap.getWidth(), (float) (r1.getBounds().bottom - r1.getBounds().top) /
                            bitmap.getHeight());

                    items[clicked_Index].setPaddingX((float) bitmap.getWidth() * sf);
                    items[clicked_Index].setPaddingY((float) bitmap.getHeight() * sf);
                    items[clicked_Index].resizeWidth((float) bitmap.getWidth() * sf);
                    items[clicked_Index].resizeHeight((float) bitmap.getHeight() * sf);
                    items[clicked_Index].updateCorners();

                } else if (clicked_Index == 1) {
                    items[clicked_Index] = new BitmapSticker(getContext(), r2.getBounds().left,
                            r2.getBounds().top, bitmap, false);
                    float sf = Math.max((float) (r2.getBounds().right - r2.getBounds().left) /
                            bitmap.getWidth(), (float) (r2.getBounds().bottom - r2.getBounds().top) /
                            bitmap.getHeight());

                    items[clicked_Index].setPaddingX((float) bitmap.getWidth() * sf);
                    items[clicked_Index].setPaddingY((float) bitmap.getHeight() * sf);
                    items[clicked_Index].resizeWidth((float) bitmap.getWidth() * sf);
                    items[clicked_Index].resizeHeight((float) bitmap.getHeight() * sf);
                    items[clicked_Index].updateCorners();

                } else if (clicked_Index == 2) {
                    items[clicked_Index] = new BitmapSticker(getContext(), r3.getBounds().left,
                            r3.getBounds().top, bitmap, false);
                    float sf = Math.max((float) (r3.getBounds().right - r3.getBounds().left) /
                            bitmap.getWidth(), (float) (r3.getBounds().bottom - r3.getBounds().top) /
                            bitmap.getHeight());
                    items[clicked_Index].setPaddingX((float) bitmap.getWidth() * sf);
                    items[clicked_Index].setPaddingY((float) bitmap.getHeight() * sf);
                    items[clicked_Index].resizeWidth((float) bitmap.getWidth() * sf);
                    items[clicked_Index].resizeHeight((float) bitmap.getHeight() * sf);
                    items[clicked_Index].updateCorners();

                } else if (clicked_Index == 3) {
                    items[clicked_Index] = new BitmapSticker(getContext(), r4.getBounds().left,
                            r4.getBounds().top, bitmap, false);
                    float sf = Math.max((float) (r4.getBounds().right - r4.getBounds().left) /
                            bitmap.getWidth(), (float) (r4.getBounds().bottom - r4.getBounds().top) /
                            bitmap.getHeight());
                    items[clicked_Index].setPaddingX((float) bitmap.getWidth() * sf);
                    items[clicked_Index].setPaddingY((float) bitmap.getHeight() * sf);
                    items[clicked_Index].resizeWidth((float) bitmap.getWidth() * sf);
                    items[clicked_Index].resizeHeight((float) bitmap.getHeight() * sf);
                    items[clicked_Index].updateCorners();

                }

            }

            // Cleared even when nothing decoded, so later layout passes don't decode again until
            // setImagePath sets the flag.
            needsInit = false;
        }
    }


    /**
     * Handles one frame's sticker per gesture. ACTION_DOWN chooses the frame and which handle was
     * pressed. ACTION_MOVE then scales, rotates, tracks the top-left handle or drags, in that
     * order of priority, and ACTION_UP clears the gesture state. Every event is consumed, so
     * parents never receive these touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        gestureDetector.onTouchEvent(event);

        touchX = event.getX();
        touchY = event.getY();
        // The event goes to the sticker chosen by the previous gesture; on ACTION_DOWN this
        // happens before the hit test below may pick another frame.
        if (clicked_Index >= 0 && items[clicked_Index] != null) {
            items[clicked_Index].onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            pressX = downX;
            pressY = downY;
            // Regions are tested in order 1 to 4, so where two overlap the lower-numbered frame
            // wins. The float point is truncated to ints for Region.contains.
            if (r1.contains((int) event.getX(), (int) event.getY())) {
                clicked_Index = 0;
            } else if (r2.contains((int) event.getX(), (int) event.getY())) {
                clicked_Index = 1;
            } else if (r3.contains((int) event.getX(), (int) event.getY())) {
                clicked_Index = 2;
            } else clicked_Index = r4.contains((int) event.getX(), (int) event.getY()) ? 3 : -1;

           // A touch outside every frame, or on an empty frame, starts no sticker gesture.
           if(clicked_Index < 0){
               return true;
           }else if(items[clicked_Index] == null ){
                return true;
            }else if (items[clicked_Index].containsPoint(downX, downY) ) {
                items[clicked_Index].setSelected(true);
                itemStartX = items[clicked_Index].getX();
                itemStartY = items[clicked_Index].getY();
                itemStartRot = items[clicked_Index].getRotation();
                // which corner handle, if any, was pressed
                if (downX <= items[clicked_Index].getX() + handleRadius && downX >= items[clicked_Index].getX() - handleRadius
                        && downY <= items[clicked_Index].getY() + handleRadius && downY >= items[clicked_Index].getY() - handleRadius) {
                    moving = true;
                } else moving = false;

                // The right-hand corner handle starts a rotation.
                if (downX <= items[clicked_Index].getRightX() + handleRadius && downX >= items[clicked_Index].getRightX() - handleRadius
                        && downY <= items[clicked_Index].getRightY() + handleRadius && downY >= items[clicked_Index].getRightY() - handleRadius) {
                    rotating = true;
                } else rotating = false;
                // The bottom corner handle starts a resize.
                if (downX <= items[clicked_Index].getBottomX() + handleRadius && downX >= items[clicked_Index].getBottomX() - handleRadius
                        && downY <= items[clicked_Index].getBottomY() + handleRadius && downY >= items[clicked_Index].getBottomY() - handleRadius) {
                    scaling = true;
                } else scaling = false;
            } else {
                // A press inside the frame but off the sticker only deselects it.
                items[clicked_Index].setSelected(false);
            }

        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // The move delta is measured from the previous event, not from the press, because
            // downX/downY are advanced at the end of this block. A finger going from x 100 to 105
            // to 112 moves the sticker 5 and then 7.
            float moveX = (touchX - downX);
            float moveY = (touchY - downY);
            if (clicked_Index < 0) {
                invalidate();
                return true;
            }
            else if (items[clicked_Index] == null ) {
                invalidate();
                return true;

            }else if( items[clicked_Index].isLocked()){
                invalidate();
                return true;
            }else if(items[clicked_Index].isEditable()){
                if (scaling) {
                    // The scale step works on the circle whose diameter runs from the sticker's
                    // start corner to the finger: (cx, cy) is its centre and radius half that
                    // distance. angle1 is found with AppHelper.getAngle from the start rotation
                    // and the finger, and a pivot point is then placed on the same circle from the
                    // start rotation and angle1.
                    float cx = (itemStartX + touchX) / 2;
                    float cy = (itemStartY + touchY) / 2;
                    float radius = (float) Math.sqrt(Math.pow(touchX - itemStartX, 2) + Math.pow(touchY - itemStartY, 2)) / 2;
                    double angle1 = 180 - Math.toDegrees(AppHelper.getAngle(cx - (float) (Math.sin(itemStartRot * -0.017453293) * radius),
                            cy - (float) (Math.cos(itemStartRot * -0.017453293) * radius), touchX, touchY, cx, cy));

                    float pivotX = cx - (float) (Math.sin((itemStartRot + 180 + angle1) * -0.017453293) * radius);
                    float pivotY = cy - (float) (Math.cos((itemStartRot + 180 + angle1) * -0.017453293) * radius);

                    // dist1 is the start corner's distance from the pivot and dist2 the finger's.
                    // Both are compared below against the current size, so this path only ever
                    // enlarges the sticker; setZoom with a negative value is the way to shrink it.
                    float dist1 = (float) Math.sqrt(Math.pow(itemStartX - pivotX, 2) + Math.pow(itemStartY - pivotY, 2));
                    float dist2 = (float) Math.sqrt(Math.pow(touchX - pivotX, 2) + Math.pow(touchY - pivotY, 2));
                    float newX = cx - (float) (Math.sin(-angle1 * -0.017453293) * radius);
                    float newY = cy - (float) (Math.cos(-angle1 * -0.017453293) * radius);
                    if ((dist2 > items[clicked_Index].getWidthValue())) {
                        items[clicked_Index].resizeWidth(dist2);
                        items[clicked_Index].setPositionX(newX);
                        items[clicked_Index].setPositionY(newY);
                    }
                    if ((dist1 > items[clicked_Index].getHeightValue())) {
                        items[clicked_Index].resizeHeight(dist1);
                        items[clicked_Index].setPositionX(newX);
                        items[clicked_Index].setPositionY(newY);
                    }
                } else if (rotating) {
                    // Rotation is about the sticker's centre: the angle between the press point
                    // and the current finger, converted to degrees and added to the rotation at
                    // touch-down. For example, a start rotation of 30 and an angle of 0.5 rad (28
                    // after truncation) give 58.
                    int centerX = (int) (items[clicked_Index].getPositionX() + items[clicked_Index].getWidth() / 2);
                    int centerY = (int) (items[clicked_Index].getPositionY() + items[clicked_Index].getHeight() / 2);
                    double angle = AppHelper.getAngle(pressX, pressY, touchX, touchY, centerX, centerY);
                    int newRotation = (int) itemStartRot + (int) Math.toDegrees(angle);
                    items[clicked_Index].setRotation(newRotation);
                } else if (moving) {
                    // While the finger stays within handleRadius of the top-left handle, moving
                    // stays true; once it leaves, the flag drops, so releasing elsewhere keeps the
                    // image.
                    if (touchX <= items[clicked_Index].getX() + handleRadius && touchX >= items[clicked_Index].getX() - handleRadius
                            && touchY <= items[clicked_Index].getY() + handleRadius && touchY >= items[clicked_Index].getY() - handleRadius) {
                        moving = true;
                    } else moving = false;
                } else {
                    // A press on the sticker body with no handle hit drags it by the per-event
                    // delta.
                    items[clicked_Index].setPositionX((items[clicked_Index].getPositionX()) + moveX);
                    items[clicked_Index].setPositionY((items[clicked_Index].getPositionY()) + moveY);
                }
            }

            downX = touchX;
            downY = touchY;

        }
        // Besides the removal, ACTION_UP resets all handle flags so the next gesture starts clean.
        // clicked_Index is kept, so setZoom and setImagePath still act on this frame.
        if ((event.getAction() == MotionEvent.ACTION_UP)) {

            if (clicked_Index < 0) {
                return  true;
            } else if (items[clicked_Index] == null) {
                return true;
            }
            // releasing on the top-left handle removes the image from the frame
            if (moving) {
                items[clicked_Index] = null;
            }

            itemStartRot = 0;
            moving = false;
            scaling = false;
            rotating = false;
        }

        invalidate();
        return true;
    }

    /**
     * Grows or shrinks the active sticker by z / 200 of its current size in both directions: z =
     * 20 adds 10%, z = -20 removes 10%, and z = -200 brings it to zero. Each call compounds on the
     * size left by the one before.
     */
    public void setZoom(float z) {
        if (clicked_Index >= 0 && items[clicked_Index] != null) {
            float w = items[clicked_Index].getWidthValue();
            w += items[clicked_Index].getWidthValue() * (z / 200f);
            items[clicked_Index].resizeWidth(w);
            float h = items[clicked_Index].getHeightValue();
            h += items[clicked_Index].getHeightValue() * (z / 200f);
            items[clicked_Index].resizeHeight(h);
            items[clicked_Index].updateCorners();

        }
        invalidate();
    }

    /**
     * No range check is made here. Values other than -1 to 3 reach items[] directly in setZoom and
     * onTouchEvent.
     */
    public void setClickedFrameIndex(int i) {
        this.clicked_Index = i;
    }

    /**
     * The value is halved before the dp-to-pixel conversion. A result below minGap (1 px) is
     * raised to 1, so frames never touch, and layoutFrames then rebuilds every frame with the new
     * spacing.
     */
    public void setGap(float g) {
        g = g / 2;

        float gap = AppHelper.dpToPx(g, getContext());
        if (gap >= minGap)
            this.gap = gap;
        else
            this.gap = minGap;
        layoutFrames();
    }

}
