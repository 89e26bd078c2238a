package app.listeners;

/**
 * Receives each value a picker reports, such as every colour tapped on a ColorTabview2.
 */
public interface IntSliderListener {
    void onValueSelected(int value);
}
