/*
 * Adds grid spacing to RecyclerView items: each item gets a bottom margin, items in the first row
 * also get a top margin, and left is zeroed for the first column. With margin 8 and 3 columns,
 * position 2 gets top 8 and bottom 8, and position 3 gets left 0 and bottom 8.
 */
package com.brivotra.clubapp.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSpacing extends RecyclerView.ItemDecoration {
    private final int columns;

    private int margin;

    public RecyclerViewSpacing(@IntRange(from = 0) int margin, @IntRange(from = 0) int columns) {
        this.margin = margin;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);

        outRect.right = 0;
        outRect.bottom = margin;

        // Top margin for items in the first row
        if (position < columns) {
            outRect.top = margin;
        }
        if (position % columns == 0) {
            outRect.left = 0;
        }
    }
}
