/*
 * Shows a screen with three swipeable tabs, each a TabFragment for a different VIP record type.
 * getLayout supplies the layout, initView finds the views and links the pager to the tab strip,
 * and initData sets the title from a string resource.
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

@Route(path = "/account/viprecord")
public class VipRecordActivity extends AccountBaseActivity {

    private TextView mTitleTv;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_viprecord;
    }

    @Override
    protected void initView() {

        mTitleTv = findViewById(R.id.tv_nav_title);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);

        bindVpToTab();
    }

    /**
     * The fragment list and the title array are filled in the same order, one title per tab, so
     * both must change together.
     */
    private void bindVpToTab() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TabFragment.newInstance(TabTypeConsts.Tab_Vip_Course));
        fragments.add(TabFragment.newInstance(TabTypeConsts.Tab_Vip_Service));
        fragments.add(TabFragment.newInstance(TabTypeConsts.Tab_Vip_Activity));

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.setList(fragments);
        adapter.setTitles(new String[]{"课程", "服务", "活动"});
        mViewPager.setAdapter(adapter);
        // With three pages the limit is 2, so every page stays in memory and keeps its state while
        // switching tabs.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_vip);
    }

    @Override
    protected void initListener() {

    }

}
