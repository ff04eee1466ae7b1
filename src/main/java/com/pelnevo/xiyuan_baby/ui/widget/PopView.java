/*
 * Wraps a PopupWindow around a layout inflated from a resource. The constructor builds a
 * focusable, outside-touchable window with a transparent background, then passes the root view and
 * window to the subclass's initView. showBashOfAnchor later shows it below an anchor, at the
 * offset LayoutGravity computes plus the caller's extra offsets.
 */
package com.pelnevo.xiyuan_baby.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.pelnevo.xiyuan_baby.ui.widget.utils.LayoutGravity;

/**
 * A popup window over an inflated layout; subclasses bind its views in initView.
 */
public abstract class PopView {
    private PopupWindow popupWindow;

    public PopView(Context context, int layoutRes, int width, int height) {
        View rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        popupWindow = new PopupWindow(rootView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // initView runs inside this constructor, before any subclass field initializers, so
        // subclass fields are not yet set when it is called.
        initView(rootView, popupWindow);
    }

    public abstract void initView(View rootView, PopupWindow popWindow);

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showBashOfAnchor(View anchor, LayoutGravity layoutGravity, int xOff, int yOff) {
        int[] offset = layoutGravity.getOffset(anchor, popupWindow);
        popupWindow.showAsDropDown(anchor, offset[0] + xOff, offset[1] + yOff);
    }
}
