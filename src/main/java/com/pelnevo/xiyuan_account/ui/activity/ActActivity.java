/*
 * My-activities list with pull-to-refresh and load-more paging over ActivityApi, keyed by the
 * stored user's id. onRefresh fetches page 0 and replaces the list, while onLoadMore asks for
 * pageNo + 1 and appends, moving pageNo on only when that page has items. isNotData latches once
 * an empty page arrives, so later load-more gestures end at once without a request, and the next
 * successful refresh clears it. A shimmer placeholder stays up until the first result is drawn.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.adapter.ActivityAdapter;
import com.pelnevo.xiyuan_account.api.activity.ActivityApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.xiyuan_account.bean.ActivityBean;
import com.pelnevo.xiyuan_account.bean.base.BaseData;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的活动
 */
@Route(path = "/account/activity")
public class ActActivity extends AccountBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private TextView mTitleTv;
    private boolean isNotData;
    private TextView mNoDataView;
    private SmartRefreshLayout mSmartView;
    private ShimmerRecyclerView shimmerRecyclerView;
    private ActivityAdapter activityAdapter;

    //获取数据
    private int pageNo = 0;
    private List<ActivityBean> activityBeans = new ArrayList<>();
    /**
     * Set once the shimmer placeholder has been hidden, so later redraws skip hiding it again.
     */
    private boolean firstColse;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_activity;
    }


    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mNoDataView = findViewById(R.id.noDataView);
        mSmartView = findViewById(R.id.smartView);

        shimmerRecyclerView = findViewById(R.id.shimmerView);
        activityAdapter = new ActivityAdapter(this);
        shimmerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shimmerRecyclerView.setAdapter(activityAdapter);
        shimmerRecyclerView.setDemoLayoutReference(R.layout.account_shimmer_activity_demo);
        shimmerRecyclerView.showShimmerAdapter();
    }

    @Override
    protected void initListener() {
        //监听刷新和加载更多
        mSmartView.setOnRefreshListener(this);
        mSmartView.setOnLoadMoreListener(this);

    }


    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_activity);
        // autoRefresh fires onRefresh, which makes the first load.
        mSmartView.autoRefresh();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ActivityApi activityApi = new ActivityApi(new HttpOnNextListener<BaseData<ActivityBean>>() {
            @Override
            public void onNext(BaseData<ActivityBean> baseData) {
                // A successful refresh resets paging and the no-more-data state, so load-more
                // starts again from page 1.
                pageNo = 0;
                isNotData = false;
                refreshLayout.setNoMoreData(false);

                // Null content keeps the previous list on screen instead of clearing it.
                if (baseData.getContent() != null)
                    activityBeans = baseData.getContent();
                initLayout(activityBeans);
                refreshLayout.finishRefresh(500, true);
            }

            @Override
            public void onError(Throwable e) {
                // A failed refresh never reaches initLayout, so on a first load the shimmer stays
                // visible.
                refreshLayout.finishRefresh(500, false);
            }

        }, this, UserUtils.getInstance().getUser().getUserId(), 0);
        HttpManager.getInstance().doHttpDeal(activityApi);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Example: right after a refresh pageNo is 0, so page 1 is requested; pageNo becomes 1
        // only once that page returns items, so a failed load asks for page 1 again next time.
        int nextPageNo = pageNo + 1;
        //当加载的数据是数据集是时，就不让他再加一
        if (isNotData) {
            // No request is made here; the call ends the gesture after 500 ms as a success and
            // marks that there is no more data.
            refreshLayout.finishLoadMore(500, true, true);
        } else {
            ActivityApi activityApi = new ActivityApi(new HttpOnNextListener<BaseData<ActivityBean>>() {
                @Override
                public void onNext(BaseData<ActivityBean> baseData) {
                    if (baseData.getContent() == null || baseData.getContent().size() == 0) {
                        isNotData = true;
                        refreshLayout.finishLoadMoreWithNoMoreData(); //这样处理会更好的体验，但是下次刷新需要处理
                    } else {
                        pageNo++;
                        activityBeans.addAll(baseData.getContent());
                        initLayout(activityBeans);
                        refreshLayout.finishLoadMore(true);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    refreshLayout.finishLoadMore(false);
                }

            }, this, UserUtils.getInstance().getUser().getUserId(), nextPageNo);
            HttpManager.getInstance().doHttpDeal(activityApi);
        }


    }

    /**
     * 如果有数据就显示（刷新或加载更多）
     *
     * @param activityBeans
     */
    private void initLayout(List<ActivityBean> activityBeans) {
        // An empty list shows the no-data view; the adapter gets the list either way.
        if (activityBeans == null || activityBeans.size() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);

        }
        // The adapter is handed the whole accumulated list on every call, after a refresh and
        // after each load-more alike.
        activityAdapter.addList(activityBeans);

        // The placeholder is swapped for the real list on the first draw only.
        if (!firstColse) {
            shimmerRecyclerView.hideShimmerAdapter();
            firstColse = true;
        }
    }


}
