/*
 * Supplies a pager's fragments and tab titles, both set after construction; the page count comes
 * from the fragment list, and titles follow the same positions.
 */
package com.pelnevo.common.base;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private String[] titles;

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(List<Fragment> list) {
        this.list = list;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero pages.
        return list == null || list.size() ==0 ? 0 : list.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only reached for positions below getCount.
        return list.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is set, it must hold an entry for every page position, or this throws.
        return titles == null ? "" : titles[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
