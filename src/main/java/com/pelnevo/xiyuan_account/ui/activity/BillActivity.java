/*
 * Shows the user's account balance and a paged bill list with pull-to-refresh and load-more.
 * initData fetches the balance. On success it stores the balance in the cached user, posts a
 * UserEvent and starts a refresh, which loads page 0 and resets paging. Load-more asks for pageNo
 * + 1 and appends results until an empty page sets isNotData. A PayResultEvent, received while
 * registered, reruns the balance fetch and so the whole chain.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.event.PayResultEvent;
import com.pelnevo.common.event.UserEvent;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.adapter.BillAdapter;
import com.pelnevo.xiyuan_account.api.bill.BillApi;
import com.pelnevo.xiyuan_account.api.bill.MoneyApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.xiyuan_account.bean.BillBean;
import com.pelnevo.xiyuan_account.bean.base.BaseData;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zarouter.RouterUtils;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/account/bill")
public class BillActivity extends AccountBaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private TextView mTitleTv, mMoneyTv, mNoDataView;
    private ImageView mPayImage;
    private ShimmerRecyclerView shimmerRecyclerView;
    private SmartRefreshLayout mSmartView;
    /**
     * Index of the last page loaded. A refresh resets it to 0, and it advances only when a
     * load-more returns items.
     */
    private int pageNo = 0;
    private BillAdapter billAdapter;
    private List<BillBean> billBeans = new ArrayList<>();
    /**
     * Set once a load-more returns no items, so later load-mores finish at once without a request;
     * cleared by the next successful refresh.
     */
    private boolean isNotData;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_bill;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mMoneyTv = findViewById(R.id.tv_money);
        mPayImage = findViewById(R.id.iv_pay);
        mNoDataView = findViewById(R.id.noDataView);
        mSmartView = findViewById(R.id.smartView);

        //列表
        shimmerRecyclerView = findViewById(R.id.shimmerView);
        billAdapter = new BillAdapter(this);
        shimmerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shimmerRecyclerView.setAdapter(billAdapter);
        shimmerRecyclerView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void initListener() {
        mSmartView.setOnRefreshListener(this);
        mSmartView.setOnLoadMoreListener(this);
        mPayImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_bill);
        getMoney();
        // Registered after getMoney is queued and unregistered in onDestroy, so pay results are
        // only handled while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each pay result re-reads the balance, which in turn reloads the bill list from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        getMoney();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_pay) {
            RouterUtils.Companion.transition(RouterConstant.COLLEGE_PAY_CHARGE_ACTIVITY, RouterConstant.Account.PAGER_BILL);
        }
    }

    /**
     * Queries the balance for the cached user's id. The bill list is refreshed automatically only
     * from this success callback, so if the balance request fails the list is not loaded until the
     * user pulls.
     */
    private void getMoney() {
        MoneyApi api = new MoneyApi(new HttpOnNextListener<Double>() {
            @Override
            public void onNext(Double balance) {
                UserBean userBean = UserUtils.getInstance().getUser();
                userBean.setUserBalance(balance);
                UserUtils.getInstance().setUser(userBean);
                EventBus.getDefault().post(new UserEvent(userBean));
                // Shows the Double's default text, e.g. a balance of 12.5 displays as "12.5" and
                // 100 as "100.0".
                mMoneyTv.setText("" + balance);
                mSmartView.autoRefresh();
            }
        }, this, UserUtils.getInstance().getUser().getUserId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        BillApi api = new BillApi(new HttpOnNextListener<BaseData<BillBean>>() {
            @Override
            public void onNext(BaseData<BillBean> billBeanBaseData) {
                // Paging state is reset only when page 0 actually arrives, so a failed refresh
                // keeps the old page count and no-more-data flag.
                pageNo = 0;
                isNotData = false;
                refreshlayout.setNoMoreData(false);
                if (billBeanBaseData.getContent() != null) {
                    // A null content keeps the previous list rather than clearing it.
                    billBeans = billBeanBaseData.getContent();
                }
                initLayout(billBeans);
                refreshlayout.finishRefresh(500, true);
            }

            @Override
            public void onError(Throwable e) {
                refreshlayout.finishRefresh(500, false);
            }
        }, this, UserUtils.getInstance().getUser().getUserId(), 0);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Computed before the request so pageNo only advances on success; e.g. with pages 0 and 1
        // loaded, pageNo is 1 and this asks for page 2, and a failed request leaves pageNo at 1 so
        // the retry asks for page 2 again.
        int nextPageNo = pageNo + 1;

        if (isNotData) {
            // Completes in the no-more-data state after 500 ms without any network call.
            refreshlayout.finishLoadMore(500, true, true);
        } else {
            BillApi api = new BillApi(new HttpOnNextListener<BaseData<BillBean>>() {
                @Override
                public void onNext(BaseData<BillBean> billBeanBaseData) {
                    if (billBeanBaseData.getContent() != null && billBeanBaseData.getContent().size() != 0) {
                        pageNo++;
                        // Appends to the list object the last refresh installed, then hands the
                        // whole accumulated list to the adapter again.
                        billBeans.addAll(billBeanBaseData.getContent());
                        initLayout(billBeans);
                        refreshlayout.finishLoadMore(true);
                    } else {
                        isNotData = true;
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    refreshlayout.finishLoadMore(false);
                }
            }, this, UserUtils.getInstance().getUser().getUserId(), nextPageNo);
            HttpManager.getInstance().doHttpDeal(api);
        }
    }

    private void initLayout(List<BillBean> billBeans) {
        // An empty list shows the placeholder; the adapter gets the list either way.
        if (billBeans == null || billBeans.size() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
        billAdapter.addList(billBeans);
    }
}
