/*
 * Pager adapter that builds one page per label string and shows the part of the label before 天. It
 * highlights the page at the current position. Live pages are kept in viewMap by position: added
 * in instantiateItem and removed in destroyItem, so setCurrentPosition can find a page that is
 * already built. setList must be called before the pager asks for items.
 */
package com.pelnevo.xiyuan_baby.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.xiyuan_baby.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MyPagerAdapter extends PagerAdapter{
    private Context context;
    private List<String> list;
    /**
     * Holds only pages that have been instantiated and not yet destroyed.
     */
    private Map<Integer,View> viewMap = new HashMap<>();

    public void setCurrentPosition(int current_position) {
        this.current_position = current_position;
        // The result is null when the page at that position is not currently instantiated, and the
        // page's styling is not changed here.
        currentView = viewMap.get(this.current_position);
    }

    private int current_position;
    private View currentView;

    public MyPagerAdapter(Context context) {
        this.context = context;
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.baby_item_born_recycler,null);
        viewMap.put(position,view);
        TextView tv_day_value = view.findViewById(R.id.tv_day_value);
        TextView tv_day_unit = view.findViewById(R.id.tv_day_unit);
        // Example: "3个月5天" shows "3个月5" and "12天" shows "12"; a label without 天 is shown whole.
        tv_day_value.setText(list.get(position).split("天")[0]);
        // Highlighting is applied only when a page is created, so a page built before the current
        // position changes keeps its earlier styling.
        if(position==current_position){
            currentView = view;
            int white = 0xFFFFFFFF;
            tv_day_value.setTextColor(white);
            tv_day_unit.setTextColor(white);
            tv_day_value.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
        }
        // The page is added to the container here, and the returned view is the object that
        // isViewFromObject compares against.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        viewMap.remove(position);
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
    public void setList(List<String> list){
        this.list = list;
    }
    public View getCurrentView() {
        return currentView;
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        return view == object;
    }

}
