/*
 * Item decoration that puts an even gap around the items of a list or grid. It is built with the
 * gap in pixels and the number of columns: every item gets the gap on its right and bottom, the
 * items of the first column also get it on their left, and the items of the first row on their
 * top, so neighbouring items are separated by one gap rather than two.
 */
package com.entity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewMargin extends RecyclerView.ItemDecoration {
    private final int margin;
    private final int columns;

    /**
     * margin is used as given, in pixels; a column count below 1 is treated as 1.
     */
    public RecyclerViewMargin(int margin, int columns) {
        this.margin = margin;
        this.columns = Math.max(1, columns);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        outRect.set(0, 0, margin, margin);
        // A view being removed has no position; it keeps only the right and bottom gap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position < columns) {
            outRect.top = margin;
        }
        if (position % columns == 0) {
            outRect.left = margin;
        }
    }
}
