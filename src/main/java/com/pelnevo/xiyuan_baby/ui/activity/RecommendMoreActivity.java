/*
 * Shows the recommendations for one baby as swipeable tabs. ARouter injects the baby from the
 * "babyBean" extra. initData requires that baby and then builds one RecommendFragment page per
 * entry of the static RecommendActivity.tabList, using each entry's title to label the TabLayout.
 * The tabs appear only if that shared list was filled before this screen opens.
 */
package com.pelnevo.xiyuan_baby.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.common.base.PagerAdapter;
import com.pelnevo.xiyuan_baby.base.BabyBaseActivity;
import com.pelnevo.xiyuan_baby.bean.TabBean;
import com.pelnevo.xiyuan_baby.ui.fragment.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/baby/recommend/more")
public class RecommendMoreActivity extends BabyBaseActivity {

    private TextView mTitleTv;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    @Autowired(name = "babyBean")
    BabyBean currentBabyBean;

    @Override
    protected int getLayout() {
        return R.layout.baby_ac_recommend_more;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewpager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.baby_recommend);
        // A missing "babyBean" extra aborts the screen with an exception instead of showing pages
        // that have no baby.
        if (currentBabyBean == null) {
            throw new IllegalArgumentException("can not find baby");
        }
        // If the shared tab list is null, the pager is left empty and no tabs are shown.
        List<TabBean> tabs = RecommendActivity.tabList;
        if (tabs != null) {
            bindVpToTab(tabs);
        }
    }

    private void bindVpToTab(List<TabBean> tabs) {
        List<Fragment> list = new ArrayList<>();
        String[] titles = new String[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            // Fragments and titles share index i, so tab i labels page i. Each fragment receives
            // its tab's value and the flag true.
            list.add(RecommendFragment.newInstance(tabs.get(i).getValue(), true));
            titles[i] = tabs.get(i).getTitle();
        }
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.setList(list);
        adapter.setTitles(titles);
        mViewPager.setAdapter(adapter);
        // Keeps two pages on each side alive, so nearby tabs are not rebuilt when the user swipes.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public BabyBean getCurrentBabyBean() {
        return currentBabyBean;
    }
}
