// Stand-in for a GPU image filter library's filter group (the app's filter.FilterGroup). OpenGL does
// not render here, so it applies its filters on the CPU, one after the other in the order added.
package filter;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends ColorFilter {

    private final List<ColorFilter> filters = new ArrayList<>();

    public void addFilter(ColorFilter filter) {
        filters.add(filter);
    }

    @Override
    void filterPixels(int[] pixels, int width, int height) {
        for (ColorFilter filter : filters) {
            filter.filterPixels(pixels, width, height);
        }
    }
}
