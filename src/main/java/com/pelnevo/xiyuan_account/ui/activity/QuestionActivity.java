/*
 * Shows a screen with two swipeable tabs, each a TabFragment built for a different question tab
 * type. getLayout supplies the layout, initView finds the views and links the pager to the tab
 * strip, and initData sets the title from a string resource.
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

@Route(path = "/account/question")
public class QuestionActivity extends AccountBaseActivity {

    private TextView mTitleTv;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_question;
    }

    @Override
    protected void initView() {

        mTitleTv = findViewById(R.id.tv_nav_title);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);

        bindVpToTab();
    }

    /**
     * One fragment is built per tab, and the fragment list and title array are filled in the same
     * order, so adding a tab means adding to both at the same position.
     */
    private void bindVpToTab() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TabFragment.newInstance(TabTypeConsts.Tab_Question_Current));
        fragments.add(TabFragment.newInstance(TabTypeConsts.Tab_Question_Finish));

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.setList(fragments);
        adapter.setTitles(new String[]{"当前提问", "完成提问"});
        mViewPager.setAdapter(adapter);
        // With two pages the limit is 1, so the page off screen stays alive instead of being
        // rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_question);
    }



}
