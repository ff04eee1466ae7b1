/*
 * Extends the baby area's lazy-loading fragment and maps account tab codes to shimmer placeholder
 * layouts.
 */
package com.pelnevo.xiyuan_account.ui.fragment;

import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.constant.TabTypeConsts;

/**
 * The baby area's lazy-loading fragment, plus the loading placeholder row for each tab code.
 */
public abstract class LazyloadFragment extends com.pelnevo.xiyuan_baby.ui.fragment.LazyloadFragment {

    /**
     * Activity tabs and course tabs each have their own layout. Every other code, unknown ones
     * included, falls back to the collect layout.
     */
    protected int getShimmerDemoLayoutID(int tabCode) {
        switch (tabCode) {
            case TabTypeConsts.Tab_Collect_Activity:
            case TabTypeConsts.Tab_Vip_Activity:
                return R.layout.account_shimmer_activity_demo;
            case TabTypeConsts.Tab_Collect_Course:
            case TabTypeConsts.Tab_Vip_Course:
                return R.layout.account_shimmer_lessons_demo;
            default:
                return R.layout.account_shimmer_collect_demo;
        }
    }
}
