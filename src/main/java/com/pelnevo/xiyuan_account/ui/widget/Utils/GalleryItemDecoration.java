/*
 * Spaces list items by writing left and right margins into each item's layout params: 20dp on the
 * outer side of the first and last item, and 4dp on every other side.
 */
package com.pelnevo.xiyuan_account.ui.widget.Utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnevo.common.utils.CommonUtil;

public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * Both values are in dp and are converted to pixels on each call.
   */
  int mPageMargin;
  int mLeftPageVisibleWidth;

  public GalleryItemDecoration() {
    mPageMargin = 4;
    mLeftPageVisibleWidth = 20;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int pos = parent.getChildAdapterPosition(view);
    int itemCount = parent.getAdapter().getItemCount();
    // Example with three items: item 0 gets 20dp left and 4dp right, item 1 gets 4dp on both
    // sides, and item 2 gets 4dp left and 20dp right, so neighbours end up 8dp apart. A single
    // item gets 20dp on both sides.
    int leftMargin = pos == 0 ? CommonUtil.INSTANCE.dp2px(parent.getContext(),mLeftPageVisibleWidth):CommonUtil.INSTANCE.dp2px(parent.getContext(),mPageMargin);
    int rightMargin = pos == itemCount - 1 ? CommonUtil.INSTANCE.dp2px(parent.getContext(),mLeftPageVisibleWidth):CommonUtil.INSTANCE.dp2px(parent.getContext(),mPageMargin);
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
    params.setMargins(leftMargin,0,rightMargin,0);
    view.setLayoutParams(params);
    // The base implementation leaves the offsets at zero, so the spacing comes only from the
    // margins set above.
    super.getItemOffsets(outRect, view, parent, state);
  }
}
