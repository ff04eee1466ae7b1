/*
 * Shows a screen of five tabbed fragments, one for each collected-item tab type, which the user
 * switches by swiping or by tapping a tab. initView looks up the views and builds the pager.
 * initData sets the navigation title through mTitleTv, so it depends on initView having run first.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.common.base.PagerAdapter;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.xiyuan_account.constant.TabTypeConsts;
import com.pelnevo.xiyuan_account.ui.fragment.TabFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/account/collect")
public class CollectActivity extends AccountBaseActivity {

    private TextView mTitleTv;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_collect;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        bindVpToTab();
    }

    /**
     * Builds one TabFragment per collect tab type. The title array passed to the adapter below
     * lists the five titles in this same fragment order, so adding or reordering a tab means
     * changing both places together.
     */
    private void bindVpToTab() {
        List<Fragment> list = new ArrayList<>();
        list.add(TabFragment.newInstance(TabTypeConsts.Tab_Collect_Article));
        list.add(TabFragment.newInstance(TabTypeConsts.Tab_Collect_Activity));
        list.add(TabFragment.newInstance(TabTypeConsts.Tab_Collect_Ency));
        list.add(TabFragment.newInstance(TabTypeConsts.Tab_Collect_Course));
        list.add(TabFragment.newInstance(TabTypeConsts.Tab_Collect_Service));
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setList(list);
        pagerAdapter.setTitles(new String[]{"文章", "活动", "百科", "课程", "服务"});
        mViewPager.setAdapter(pagerAdapter);
        // Sets the offscreen limit to the page count minus one. With five fragments the limit is
        // 4, so every page stays attached while swiping instead of being destroyed and recreated.
        mViewPager.setOffscreenPageLimit(list.size() - 1);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Left empty because the tabs are already wired to the pager by setupWithViewPager.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_collect);
    }
}
