/*
 * Sets up three message tabs in a ViewPager, each a TabFragment created from a tab code. On every
 * resume it asks the server for each type's unread count and puts the count in that tab's title.
 * The "全部已读" button clears all messages on the server, posts a ClearMessageEvent, and then
 * recounts. TITLES, TYPES and the fragment list share one index order.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnevo.common.base.PagerAdapter;
import com.pelnevo.common.event.ClearMessageEvent;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.api.message.ClearMessageApi;
import com.pelnevo.xiyuan_account.api.message.HaveMessageForListApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.xiyuan_account.constant.TabTypeConsts;
import com.pelnevo.xiyuan_account.ui.fragment.TabFragment;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Message centre: service, activity and system notices, each tab titled with its unread count;
 * "全部已读" marks them all read.
 */
@Route(path = "/account/message")
public class MessageActivity extends AccountBaseActivity implements View.OnClickListener {
    /**
     * Index i here, TYPES[i] and the i-th fragment added in initView must all refer to the same
     * message type.
     */
    private static final String[] TITLES = {"服务通知", "活动通知", "系统通知"};
    private static final String[] TYPES = {"SERVICE", "ACTIVITY", "SYSTEM"};

    private TextView mTitleTv, mFunTv;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_message;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mFunTv = findViewById(R.id.tv_nav_fun);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        List<Fragment> list = new ArrayList<>();
        list.add(TabFragment.newInstance(TabTypeConsts.Tab_Message_Service));
        list.add(TabFragment.newInstance(TabTypeConsts.Tab_Message_Activity));
        list.add(TabFragment.newInstance(TabTypeConsts.Tab_Message_System));
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setList(list);
        // A copy is handed over so that changes the adapter makes cannot alter the shared static
        // array.
        pagerAdapter.setTitles(TITLES.clone());
        mViewPager.setAdapter(pagerAdapter);
        // With three pages the limit is 2, so every tab fragment stays alive while paging.
        mViewPager.setOffscreenPageLimit(list.size() - 1);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initListener() {
        mFunTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText("消息中心");
        mFunTv.setText("全部已读");
        mFunTv.setVisibility(View.VISIBLE);
    }

    /**
     * Counts are fetched again on each resume, so returning from a message detail updates the
     * titles.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkUnread();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_nav_fun) {
            ClearMessageApi api = new ClearMessageApi(new HttpOnNextListener<String>() {
                @Override
                public void onNext(String s) {
                    // The "clear" payload tells subscribers to mark everything read. A detail
                    // screen instead posts a single message id.
                    EventBus.getDefault().post(new ClearMessageEvent("clear"));
                    checkUnread();
                }
            }, this, UserUtils.getInstance().getUser().getUserId());
            HttpManager.getInstance().doHttpDeal(api);
        }
    }

    /**
     * Starts one request per type, and they run independently, so titles can update in any order.
     * Each request needs a signed-in user from UserUtils.
     */
    private void checkUnread() {
        for (int i = 0; i < TYPES.length; i++) {
            // A final copy is needed so the anonymous listener can use the loop index.
            final int tab = i;
            HaveMessageForListApi api = new HaveMessageForListApi(new HttpOnNextListener<Integer>() {
                @Override
                public void onNext(Integer count) {
                    TabLayout.Tab t = mTabLayout.getTabAt(tab);
                    if (t != null) {
                        // A count of 3 on tab 0 gives TITLES[0] + "(3)". A count that is null,
                        // zero or negative shows the bare title.
                        t.setText(count != null && count > 0 ? TITLES[tab] + "(" + count + ")" : TITLES[tab]);
                    }
                }
            }, this, UserUtils.getInstance().getUser().getUserId(), TYPES[tab]);
            // Toasts are turned off so that a failed count stays silent.
            api.setCanToast(false);
            HttpManager.getInstance().doHttpDeal(api);
        }
    }
}
