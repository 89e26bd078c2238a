package com.renlazo.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.support.AppHelper;
import app.support.BitmapLoader;

/**
 * An item placed on a canvas: a box at posX/posY with four corners that the subclass places (the
 * corners follow its rotation), and the touch gestures that move, rotate and scale it. The top-left
 * corner carries the delete handle, the top-right one the rotate handle and the bottom-right one the
 * scale handle; deleting and choosing which item gets the touch are the container's job.
 */
public abstract class SelectableItem {
    private static final int NONE = 0, DRAG = 1, ROTATE = 2, SCALE = 3;

    protected float posX, posY;
    protected float rotation;
    protected float topLeftX, topLeftY, topRightX, topRightY, bottomRightX, bottomRightY, bottomLeftX, bottomLeftY;
    protected boolean touchDisabled;
    protected float scaleX, scaleY, baseScaleX, baseScaleY;
    protected boolean relative;
    protected float boundWidth, boundHeight;
    protected float paddingX, paddingY;
    protected float pivotX, pivotY;
    protected boolean translateFirst;

    private boolean selected;
    private final float handleRadius;
    private int gesture = NONE;
    private float pressX, pressY, lastX, lastY, pressDistance, pressRotation, centerX, centerY;

    public SelectableItem(Context context) {
        // The handles are the size of the scale icon the subclasses draw on the corners.
        handleRadius = BitmapLoader.loadBitmap(context, R.drawable.scale_text).getWidth() / 2f;
    }

    public abstract void updateCorners();

    public abstract void draw(Canvas canvas, Context context);

    public abstract boolean containsPoint(float x, float y);

    public float measureWidth() {
        return boundWidth;
    }

    public float measureHeight() {
        return boundHeight;
    }

    /**
     * Sets the size to scale times the base size that baseScaleX/baseScaleY hold.
     */
    abstract void applyScale(float scale);

    /**
     * Called when a gesture ends, so an item that turns about a pivot can fold it into its position.
     */
    protected void resetPosition() {
    }

    /**
     * Called before a scale gesture with the corner that must stay in place.
     */
    protected void adjustForRotation(float oppositeX, float oppositeY) {
    }

    public void resizeWidth(float width) {
        boundWidth = width;
    }

    public void resizeHeight(float height) {
        boundHeight = height;
    }

    /**
     * The sum of the areas of the four triangles that (x, y) makes with consecutive corners. It
     * equals the box area for a point inside the box and grows as the point leaves it.
     */
    protected double distanceTo(float x, float y) {
        return triangle(x, y, topLeftX, topLeftY, topRightX, topRightY)
                + triangle(x, y, topRightX, topRightY, bottomRightX, bottomRightY)
                + triangle(x, y, bottomRightX, bottomRightY, bottomLeftX, bottomLeftY)
                + triangle(x, y, bottomLeftX, bottomLeftY, topLeftX, topLeftY);
    }

    private static double triangle(float x, float y, float x1, float y1, float x2, float y2) {
        return Math.abs((x1 - x) * (y2 - y) - (x2 - x) * (y1 - y)) / 2.0;
    }

    /**
     * A press on the item selects it and starts a gesture: on the top-right handle of a selected
     * item it rotates about the box centre, on the bottom-right handle it scales by the finger's
     * distance from the item's position, anywhere else it drags. Returns false for a press that
     * misses the item and for the events of a gesture that did not start on it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gesture = NONE;
                if (!containsPoint(x, y)) {
                    return false;
                }
                pressX = x;
                pressY = y;
                centerX = (topLeftX + bottomRightX) / 2;
                centerY = (topLeftY + bottomRightY) / 2;
                pressRotation = rotation;
                if (selected && near(x, y, topRightX, topRightY)) {
                    gesture = ROTATE;
                } else if (selected && near(x, y, bottomRightX, bottomRightY)) {
                    gesture = SCALE;
                    pressDistance = Math.max(1f, (float) Math.hypot(x - posX, y - posY));
                    // Bitmap items rescale from their current scale; text items, which keep no
                    // bitmap scale, from their text size.
                    baseScaleX = scaleX > 0 ? scaleX : measureHeight();
                    baseScaleY = scaleY;
                    adjustForRotation(topLeftX, topLeftY);
                } else {
                    gesture = DRAG;
                }
                selected = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (gesture == DRAG) {
                    posX += x - lastX;
                    posY += y - lastY;
                } else if (gesture == ROTATE) {
                    rotation = pressRotation + (float) Math.toDegrees(
                            AppHelper.getAngle(pressX, pressY, x, y, centerX, centerY));
                } else if (gesture == SCALE) {
                    applyScale((float) Math.hypot(x - posX, y - posY) / pressDistance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = gesture != NONE;
                if (handled) {
                    resetPosition();
                }
                gesture = NONE;
                return handled;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return gesture != NONE;
    }

    private boolean near(float x, float y, float cornerX, float cornerY) {
        return Math.abs(x - cornerX) <= handleRadius && Math.abs(y - cornerY) <= handleRadius;
    }

    public boolean isSelectedItem() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Marks the item done with (true) or back in editing; items that keep such a state override it.
     */
    public void setEditable(boolean editable) {
    }

    public float getX() {
        return topLeftX;
    }

    public float getY() {
        return topLeftY;
    }

    public float getRightX() {
        return topRightX;
    }

    public float getRightY() {
        return topRightY;
    }

    public float getBottomX() {
        return bottomRightX;
    }

    public float getBottomY() {
        return bottomRightY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getPositionX() {
        return posX;
    }

    public float getPositionY() {
        return posY;
    }

    public void setPositionX(float x) {
        posX = x;
    }

    public void setPositionY(float y) {
        posY = y;
    }

    public float getWidth() {
        return measureWidth();
    }

    public float getHeight() {
        return measureHeight();
    }

    public float getWidthValue() {
        return boundWidth;
    }

    public float getHeightValue() {
        return boundHeight;
    }
}
