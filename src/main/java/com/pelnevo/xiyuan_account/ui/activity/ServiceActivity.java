/*
 * Lists the current user's service records in a paged, pull-to-refresh list. initView shows
 * shimmer placeholders, initData starts an automatic refresh, and the refresh and load-more
 * callbacks each send a ServiceApi request keyed by the user id and a page number. Results collect
 * in serviceBeans, while pageNo and isNotData carry paging state between the two callbacks;
 * initLayout hands the list to the adapter, toggles the empty view and drops the placeholders on
 * its first call.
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
import com.pelnevo.xiyuan_account.adapter.ServiceAdapter;
import com.pelnevo.xiyuan_account.api.ServiceApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.xiyuan_account.bean.ServiceBean;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/account/service")
public class ServiceActivity extends AccountBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    private TextView mTitleTv;
    private TextView mNoDataView;
    private SmartRefreshLayout mSmartView;
    private ShimmerRecyclerView shimmerRecyclerView;

    /**
     * Set once a load-more returns nothing; while true, later load-more calls end at once without
     * a request, until a refresh clears it.
     */
    private boolean isNotData;
    private ServiceAdapter serviceAdapter;
    /**
     * Index of the last page loaded; refresh resets it to 0 and each non-empty load-more advances
     * it by one.
     */
    private int pageNo = 0;

    private List<ServiceBean> serviceBeans = new ArrayList<>();
    /**
     * Becomes true on the first initLayout call so the shimmer placeholders are hidden only once.
     */
    private boolean firstColse;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_service;
    }

    @Override
    protected void initView() {

        mTitleTv = findViewById(R.id.tv_nav_title);
        mNoDataView = findViewById(R.id.noDataView);
        mSmartView = findViewById(R.id.smartView);
        shimmerRecyclerView = findViewById(R.id.shimmerView);

        serviceAdapter = new ServiceAdapter(this);
        shimmerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shimmerRecyclerView.setAdapter(serviceAdapter);
        shimmerRecyclerView.setDemoLayoutReference(R.layout.account_shimmer_collect_demo);
        shimmerRecyclerView.showShimmerAdapter();
    }

    @Override
    protected void initListener() {
        mSmartView.setOnRefreshListener(this);
        mSmartView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_service);

        // Starts the refresh animation, which calls onRefresh and loads page 0 without the user
        // pulling.
        mSmartView.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        ServiceApi api = new ServiceApi(new HttpOnNextListener<List<ServiceBean>>() {

            @Override
            public void onNext(List<ServiceBean> datas) {
                // A successful refresh restarts paging: the no-more-data state is cleared both
                // here and in the layout.
                pageNo = 0;
                isNotData = false;
                refreshLayout.setNoMoreData(false);
                // A null response keeps the list already held instead of clearing it.
                if(datas != null) {
                    serviceBeans = datas;
                }
                initLayout(serviceBeans);
                refreshLayout.finishRefresh(500, true);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(500, false);
            }
        }, this, UserUtils.getInstance().getUser().getUserId(), 0);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
        // Computed before the request, while pageNo only advances in onNext on a non-empty page.
        // Example: after a refresh pageNo is 0, so this asks for page 1; if it returns items
        // pageNo becomes 1 and the next call asks for page 2, while on error pageNo stays 0 and
        // page 1 is asked for again.
        final int currentPage = pageNo + 1;
        if (isNotData) {
            refreshLayout.finishLoadMore(500, true, true);
        } else {
            ServiceApi api = new ServiceApi(new HttpOnNextListener<List<ServiceBean>>() {

                @Override
                public void onNext(List<ServiceBean> datas) {
                    // A null or empty page marks the end of the data.
                    if(datas == null || datas.size() == 0) {
                        isNotData = true;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        pageNo++;
                        serviceBeans.addAll(datas);
                        initLayout(serviceBeans);
                        refreshLayout.finishLoadMore(true);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    refreshLayout.finishLoadMore(false);
                }
            }, this, UserUtils.getInstance().getUser().getUserId(), currentPage);
            HttpManager.getInstance().doHttpDeal(api);
        }
    }

    private void initLayout(List<ServiceBean> datas) {
        if (datas != null && datas.size() != 0) {
            mNoDataView.setVisibility(View.GONE);
        } else {
            mNoDataView.setVisibility(View.VISIBLE);
        }
        serviceAdapter.addList(datas);
        if(!firstColse){
            shimmerRecyclerView.hideShimmerAdapter();
            firstColse = true;
        }
    }
}
