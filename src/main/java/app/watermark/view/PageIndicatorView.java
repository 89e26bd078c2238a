/*
 * Draws one dot per page of the first adapter-backed ViewPager among its siblings, reading the
 * count at every draw and the current page from setCurrentPage. Dots are 4 dp in radius and 8 dp
 * apart. The height asked for fits one dot plus a gap above and below it, and the width is
 * whatever the parent offers.
 */
package app.watermark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.support.AppHelper;

/**
 * A row of dots, one per page of the ViewPager that shares its parent, with the current page's
 * dot filled. The dots are centred, or start at the left when centred is false.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean centred;
    private final float radius, gap;
    private int currentPage;

    public PageIndicatorView(Context context, boolean centred) {
        super(context);
        this.centred = centred;
        radius = AppHelper.dpToPx(4, context);
        gap = AppHelper.dpToPx(8, context);
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    /**
     * Zero, so no dots are drawn, when the view has no parent group or no sibling ViewPager has an
     * adapter yet.
     */
    private int pageCount() {
        if (!(getParent() instanceof ViewGroup)) return 0;
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewPager && ((ViewPager) child).getAdapter() != null) {
                return ((ViewPager) child).getAdapter().getCount();
            }
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize((int) (radius * 2 + gap * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        float step = radius * 2 + gap;
        // The row spans count*step-gap, so at density 1 three dots span 3*16-8=40 px, and in a 100
        // px view the first centre lands at (100-40)/2+4=34.
        float x = centred ? (getWidth() - (count * step - gap)) / 2 + radius : gap + radius;
        for (int i = 0; i < count; i++, x += step) {
            // A currentPage outside 0..count-1 fills no dot.
            paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i == currentPage ? Color.DKGRAY : Color.GRAY);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
