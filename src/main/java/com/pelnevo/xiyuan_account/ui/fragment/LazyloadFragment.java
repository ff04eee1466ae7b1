package com.pelnevo.xiyuan_account.ui.fragment;

import com.pelnevo.xiyuan_account.R;

/**
 * The baby area's lazy-loading fragment, plus the loading placeholder row for each tab code.
 */
public abstract class LazyloadFragment extends com.pelnevo.xiyuan_baby.ui.fragment.LazyloadFragment {

    protected int getShimmerDemoLayoutID(int tabCode) {
        switch (tabCode) {
            case 34:
            case 66:
                return R.layout.account_shimmer_activity_demo;
            case 36:
            case 64:
                return R.layout.account_shimmer_lessons_demo;
            default:
                return R.layout.account_shimmer_collect_demo;
        }
    }
}
