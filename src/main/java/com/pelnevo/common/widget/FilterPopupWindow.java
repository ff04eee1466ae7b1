/*
 * Shows a full-width popup list with one row per map, using each map's "Text" entry as the row
 * label. A click reports the row's index in the list to an optional listener. The popup wraps its
 * content for fewer than 8 rows and is capped at half the screen height from 8 rows up. On API 24
 * and above it is placed just below the anchor using window coordinates; on older versions it uses
 * showAsDropDown.
 */
package com.pelnevo.common.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnevo.common.R;
import com.pelnevo.common.utils.CommonUtil;

import java.util.List;
import java.util.Map;

public class FilterPopupWindow extends PopupWindow {
    private Context mContext;
    private LinearLayout contentLayout;
    private int screenHeight;

    public FilterPopupWindow(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.common_filter_pop, null);
        setContentView(view);
        contentLayout = view.findViewById(R.id.contentLayout);
        // 设置宽的属性
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        // The screen height is cached once here and later supplies the half-screen cap used by
        // setData.
        screenHeight = CommonUtil.INSTANCE.getScreenHeight(mContext);
        // 设置外部可触摸
        setOutsideTouchable(true);
        setTouchable(true);
    }

    /**
     * 设置显示在某个控件的位置上
     */
    public void showAtLocationOrAsDropDown(View anchor) {
        //7.0及其以上用showAtLocation
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // The popup's top edge is the anchor's bottom in window coordinates, so an anchor at
            // y=300 with height 48 puts it at y=348, at x=0. mContext must be an Activity for the
            // cast.
            showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        } else {
            //7.0以下用showAsDropDown
            showAsDropDown(anchor);
        }
        update();
    }

    public static final String TEXT = "Text";
    public static final String VALUE = "value";

    /**
     * 设置公用的列表数据
     */
    public void setData(List<? extends Map<String, ?>> datas) {
        // Old rows are removed first, so each call replaces the list instead of appending to it.
        contentLayout.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            // A final copy of the index is captured by the click listener, so row i reports i.
            final int position = i;
            TextView textView = new TextView(mContext);
            textView.setBackgroundResource(R.drawable.common_selector_address_checkbox);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.RIGHT);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(CommonUtil.INSTANCE.dp2px(mContext, 10), CommonUtil.INSTANCE.dp2px(mContext, 10),
                    CommonUtil.INSTANCE.dp2px(mContext, 10), CommonUtil.INSTANCE.dp2px(mContext, 10));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
            // Only the TEXT entry is read, and its value must be a CharSequence or the cast fails;
            // VALUE is not used here.
            textView.setText((CharSequence) datas.get(i).get(TEXT));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, clicks are ignored.
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelected(position);
                    }
                }
            });
            contentLayout.addView(textView);
        }
        // For example, 5 rows wrap their content, while 10 rows get screenHeight / 2.
        if (datas.size() < 8) {
            setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        } else if (datas.size() >= 8) {
            setHeight(screenHeight / 2);
        }
    }

    private OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }
}
