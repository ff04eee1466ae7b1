/*
 * Stand-in for PictureSelector's FullyGridLayoutManager: a grid that does not scroll by itself, so
 * its RecyclerView (auto-measured) takes the height of all its rows inside a scrolling page.
 */
package com.luck.picture.lib.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
