package com.pelnevo.xiyuan_baby.ui.widget.utils;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Where a popup sits against its anchor; 0x100 centres it horizontally below the anchor.
 */
public class LayoutGravity {
    public static final int CENTER_HORI = 0x100;
    private int layoutGravity;

    public LayoutGravity(int gravity) {
        layoutGravity = gravity;
    }

    /** x and y offsets from the anchor's bottom-left corner. */
    public int[] getOffset(View anchor, PopupWindow window) {
        int x = 0;
        if ((layoutGravity & CENTER_HORI) != 0) {
            x = (anchor.getWidth() - window.getWidth()) / 2;
        }
        return new int[]{x, 0};
    }
}
