/*
 * Supplies a ViewPager with pages built in code. Each page stacks an image over a centred caption,
 * both taken from the arrays at the page's position. The pager asks for pages near the screen and
 * hands back each one it drops.
 */
package com.renlazo.watermark;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * The pages of the reward dialog's carousel: one page per image (a drawable id) with its title
 * below it.
 */
public class RewardPagerAdapter extends PagerAdapter {

    private final Context context;
    private final int[] images;
    /**
     * Read at the same positions as images, so it needs at least as many entries.
     */
    private final String[] titles;

    public RewardPagerAdapter(Context context, int[] images, String[] titles) {
        this.context = context;
        this.images = images;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key that instantiateItem returns, so this check is identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        image.setImageResource(images[position]);
        image.setAdjustViewBounds(true);
        page.addView(image);
        TextView title = new TextView(context);
        title.setText(titles[position]);
        title.setGravity(Gravity.CENTER);
        page.addView(title);
        // The page must be added to the container here, because the pager does not add it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page that instantiateItem returned.
        container.removeView((View) object);
    }
}
