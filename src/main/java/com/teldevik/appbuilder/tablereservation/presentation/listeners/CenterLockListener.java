package com.teldevik.appbuilder.tablereservation.presentation.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps one item of a horizontal RecyclerView in the middle: when a scroll stops, the item nearest
 * to centeringValue (an x position in the list) is scrolled to it, and onCenteredListener is told.
 */
public class CenterLockListener extends RecyclerView.OnScrollListener {

    private final int centeringValue;
    private final RecyclerView recyclerView;
    /**
     * Set while the list moves to centre an item, so the scroll that follows ends the snap even if
     * the list could not move the last pixel.
     */
    private boolean snapping;

    public CenterLockListener(int centeringValue, RecyclerView recyclerView) {
        this.centeringValue = centeringValue;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            snapping = false;
        }
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View centerView = getCenterView();
        if (centerView == null) {
            return;
        }
        int offset = (centerView.getLeft() + centerView.getRight()) / 2 - centeringValue;
        if (offset != 0 && !snapping) {
            snapping = true;
            recyclerView.smoothScrollBy(offset, 0);
        } else {
            snapping = false;
            onCenteredListener(centerView);
        }
    }

    /**
     * Called with the item that a finished scroll left in the middle.
     */
    public void onCenteredListener(View view) {
    }

    /**
     * The laid-out item whose middle is nearest to centeringValue, or null when there is none.
     */
    public View getCenterView() {
        View centerView = null;
        int nearest = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - centeringValue);
            if (distance < nearest) {
                nearest = distance;
                centerView = child;
            }
        }
        return centerView;
    }

    /**
     * The position of getCenterView() in the list, or -1 when no item is laid out.
     */
    public int getCenterViewPosition() {
        View centerView = getCenterView();
        return centerView == null ? -1 : recyclerView.getChildLayoutPosition(centerView);
    }
}
