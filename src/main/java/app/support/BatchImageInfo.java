/*
 * Holds an image's scale factor, size and rotation; scale has a getter and setter, rotation only a
 * setter, width and height only package access, and toString prints all four.
 */
package app.support;

public class BatchImageInfo {

    float scaleFactor;
    int width, height;
    float rotation;

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public String toString() {
        return "BatchImageInfo{" +
                "scaleFactor=" + scaleFactor +
                ", width=" + width +
                ", height=" + height +
                ", rotation=" + rotation +
                '}';
    }
}
