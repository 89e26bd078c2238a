package app.listeners;

/**
 * Receives a slider's position, on a 0..100 scale, each time the user moves it.
 */
public interface PositionChangeListener {
    void onPositionChanged(float position);
}
