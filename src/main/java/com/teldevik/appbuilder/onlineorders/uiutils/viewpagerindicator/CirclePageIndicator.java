/*
 * Draws the dots for the ViewPager it is bound to and follows that pager. It registers itself as
 * the pager's page listener, stores the selected page and redraws, and passes every page event on
 * to an optional second listener. The dot count is read from the pager's adapter at each measure
 * and draw, so notifyDataSetChanged must be called when that count changes. All sizes derive from
 * radius: each dot is 2r wide, with an r-wide gap between dots.
 */
package com.teldevik.appbuilder.onlineorders.uiutils.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, the current page's filled and the others hollow.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * 4dp in pixels. For example, at density 2 it is 8px, which makes the stroke about 2.67px and
     * the distance between dot centres 24px.
     */
    private final float radius;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 3);
        strokePaint.setColor(Color.GRAY);
    }

    private int getCount() {
        // Without a pager or an adapter there are zero dots, which gives a padding-only size and
        // an empty draw.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Adds up the dots, the gaps and the padding, plus 1 for what the int cast rounds down.
        // For example, 3 dots at r=8 with no padding give 48 + 16 + 1 = 65px.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius + 1);
        // The stroke width is added because the stroke is centred on the circle's edge, so half of
        // it lies outside the radius on each side.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + strokePaint.getStrokeWidth() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Centre-to-centre distance: one diameter plus one radius of gap.
        float step = 3 * radius;
        // Centres the row horizontally, then steps in to the first dot's centre. For example,
        // width 100 with 3 dots at r=8 gives (100-64)/2+8 = 26, then 50 and 74.
        float left = (getWidth() - (count * 2 * radius + (count - 1) * radius)) / 2 + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            // The current page gets a white fill, and every dot, this one included, gets a gray
            // outline drawn on top.
            if (i == currentPage) {
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, which keeps this listener from being added
        // twice.
        if (viewPager == view) {
            return;
        }
        // Detaches from the old pager so its page changes no longer move these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // A null view throws here, so this method can bind a pager but not unbind one.
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // requestLayout because a new adapter may change the dot count and so the width;
        // invalidate to redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Without a pager, only the drawn dot moves.
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Receives every page event after this indicator has handled it.
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selection changes the drawing; scroll events are passed on without moving the
        // dot, so the filled dot jumps rather than slides.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
