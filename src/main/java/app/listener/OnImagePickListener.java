package app.listener;

/**
 * Listener that WatermarkLayoutView keeps for picking a frame's image.
 */
public interface OnImagePickListener {
}
