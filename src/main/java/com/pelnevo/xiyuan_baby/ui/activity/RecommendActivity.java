/*
 * Shows recommendations for the baby passed in the "babyBean" extra. initData checks that extra
 * and then starts two independent requests. One fetches the tab list and builds one
 * RecommendFragment page per tab. The other fetches recommend content for a RecyclerView. The
 * loaded tab list is kept in a static field until this screen is destroyed.
 */
package com.pelnevo.xiyuan_baby.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.common.widget.wangx.NoScrollViewPager;
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.common.base.PagerAdapter;
import com.pelnevo.xiyuan_baby.adapter.ZhouBianAdapter;
import com.pelnevo.xiyuan_baby.api.RecommendTitleApi;
import com.pelnevo.xiyuan_baby.api.ZhouBianApi;
import com.pelnevo.xiyuan_baby.base.BabyBaseActivity;
import com.pelnevo.xiyuan_baby.bean.TabBean;
import com.pelnevo.xiyuan_baby.bean.ZhouBianBean;
import com.pelnevo.xiyuan_baby.ui.fragment.RecommendFragment;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/baby/recommend")
public class RecommendActivity extends BabyBaseActivity {

    /**
     * Filled by ARouter injection in the base onCreate before initData. A launch without this
     * extra makes initData throw.
     */
    @Autowired(name = "babyBean")
    BabyBean currentBabyBean;
    private TextView mTitleTv;
    private TextView mMoreTv;
    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    private RecyclerView mRecycler;
    /**
     * The static field outlives the instance, so it holds the most recently bound tabs and is
     * nulled in onDestroy.
     */
    public static List<TabBean> tabList;

    public BabyBean getCurrentBabyBean(){
        return currentBabyBean;
    }

    @Override
    protected int getLayout() {
        return R.layout.baby_ac_recommend;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mMoreTv = findViewById(R.id.tv_more);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewpager);
        mRecycler = findViewById(R.id.recyclerView);
    }

    @Override
    protected void initListener() {
        mMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the same baby to the "more" page under the same extra name.
                ARouter.getInstance().build(RouterConstant.Baby.PAGER_RECOMMEND_MORE)
                        .withParcelable("babyBean",currentBabyBean)
                        .navigation(RecommendActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.baby_recommend);
        if(currentBabyBean == null){
            // Fails fast, because both request builders below dereference or depend on the baby.
            throw new IllegalArgumentException("can not find baby");
        }
        getRecommendTitle();
        getZhouBianInfo();
    }

    @Override
    protected void onDestroy() {
        tabList = null;
        super.onDestroy();
    }

    private void getRecommendTitle(){
        RecommendTitleApi api = new RecommendTitleApi(new HttpOnNextListener<List<TabBean>>() {
            @Override
            public void onNext(List<TabBean> result) {
                // A null or empty tab list shows a toast and leaves the pager without an adapter.
                if(result != null && result.size() != 0){
                    bindVpToTab(result);
                }else{
                    ToastUtils.show("暂无内容");
                }
            }
        },this,currentBabyBean.getChildBirthday(),currentBabyBean.getPregnantOrNot());
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void bindVpToTab(List<TabBean> result){
        // Publishes the tabs through the static field before the pages are built.
        tabList = result;
        List<Fragment> fragments = new ArrayList<>();
        String[] titles = new String[result.size()];
        for(int i = 0; i<result.size(); i++) {
            // Each page is keyed by its tab's value, and titles[i] is kept at the same index so
            // tab i labels page i.
            RecommendFragment fragment = RecommendFragment.newInstance(result.get(i).getValue(),false);
            fragments.add(fragment);
            titles[i] = result.get(i).getTitle();
        }
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.setList(fragments);
        adapter.setTitles(titles);
        mViewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(2);
        // Creates the tabs from the adapter's titles and links tab selection with paging.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void getZhouBianInfo(){
        ZhouBianApi api = new ZhouBianApi(new HttpOnNextListener<ZhouBianBean>() {
            @Override
            public void onNext(ZhouBianBean bean) {
                // A null bean leaves the RecyclerView without an adapter.
                if(bean != null){
                    ZhouBianAdapter adapter = new ZhouBianAdapter(RecommendActivity.this,bean);
                    mRecycler.setAdapter(adapter);
                }
            }
        },this);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
