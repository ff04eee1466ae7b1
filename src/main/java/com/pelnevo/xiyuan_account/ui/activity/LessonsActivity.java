/*
 * Shows a paged list of the user's lessons with pull-to-refresh and load-more. initData starts an
 * automatic refresh, and onRefresh fetches page 0 and replaces lessonsBeans. onLoadMore requests
 * page pageNo + 1, advances pageNo only when that page has items, and appends them. pageNo,
 * isNotData and lessonsBeans are shared by both callbacks, and a successful refresh resets the
 * paging state. A shimmer placeholder stays visible until initLayout first runs.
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
import com.pelnevo.xiyuan_account.adapter.LessonsAdapter;
import com.pelnevo.xiyuan_account.api.lessons.LessonsApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.xiyuan_account.bean.LessonsBean;
import com.pelnevo.xiyuan_account.bean.base.BaseData;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/account/lessons")
public class LessonsActivity extends AccountBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    private TextView mTitleTv;
    private SmartRefreshLayout mSmartView;
    private TextView mNoDataView;
    private ShimmerRecyclerView shimmerRecyclerView;
    private LessonsAdapter lessonsAdapter;
    /**
     * Index of the last page loaded; a successful refresh resets it to 0.
     */
    private int pageNo = 0;
    /**
     * Set once a load-more returns an empty or null page. Further load-mores then finish with no
     * request until a successful refresh clears it.
     */
    private boolean isNotData;
    private List<LessonsBean> lessonsBeans = new ArrayList<>();
    /**
     * Becomes true after the shimmer is hidden once, so later calls to initLayout skip hiding it.
     */
    private boolean firstColse;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_lessons;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mNoDataView = findViewById(R.id.noDataView);
        mSmartView = findViewById(R.id.smartView);
        shimmerRecyclerView = findViewById(R.id.shimmerView);

        lessonsAdapter = new LessonsAdapter(this);
        shimmerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shimmerRecyclerView.setAdapter(lessonsAdapter);
        shimmerRecyclerView.setDemoLayoutReference(R.layout.account_shimmer_lessons_demo);
        // Shows the placeholder rows from the demo layout until real data arrives.
        shimmerRecyclerView.showShimmerAdapter();
    }

    @Override
    protected void initListener() {
        mSmartView.setOnRefreshListener(this);
        mSmartView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_lessons);
        // autoRefresh reaches onRefresh through the listener set in initListener, so initListener
        // must have run before this call.
        mSmartView.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LessonsApi lessonsApi = new LessonsApi(new HttpOnNextListener<BaseData<LessonsBean>>() {
            @Override
            public void onNext(BaseData<LessonsBean> listBaseData) {
                // Resets the paging state on success. If the content is null, the previous
                // lessonsBeans is kept and shown again.
                pageNo = 0;
                isNotData = false;
                mSmartView.setNoMoreData(false);
                if (listBaseData.getContent() != null) {
                    lessonsBeans = listBaseData.getContent();
                }
                initLayout(lessonsBeans);
                // Closes the refresh header after a 500 ms delay, marked as a success.
                mSmartView.finishRefresh(500, true);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list is left unchanged, and on the first load the shimmer also
                // stays visible.
                mSmartView.finishRefresh(500, false);
            }
        }, this, UserUtils.getInstance().getUser().getUserId(), 0);
        HttpManager.getInstance().doHttpDeal(lessonsApi);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, after pages 0 to 2 are loaded, pageNo is 2 and this requests page 3. pageNo
        // becomes 3 only if page 3 has items, so a failed request is retried with the same page.
        int currentPage = pageNo + 1;
        if (isNotData) {
            // Reports that there is no more data without sending a request.
            mSmartView.finishLoadMore(500, true, true);
        } else {
            LessonsApi lessonsApi = new LessonsApi(new HttpOnNextListener<BaseData<LessonsBean>>() {
                @Override
                public void onNext(BaseData<LessonsBean> listBaseData) {
                    //返回的集合为null或者为空
                    if (listBaseData.getContent() == null || listBaseData.getContent().size() == 0) {
                        isNotData = true;
                        mSmartView.finishLoadMoreWithNoMoreData();
                    } else {
                        pageNo++;
                        // Appends the new page to the shared list and passes the whole list to
                        // initLayout.
                        lessonsBeans.addAll(listBaseData.getContent());
                        initLayout(lessonsBeans);
                        mSmartView.finishLoadMore(true);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mSmartView.finishLoadMore(false);
                }
            }, this, UserUtils.getInstance().getUser().getUserId(), currentPage);
            HttpManager.getInstance().doHttpDeal(lessonsApi);
        }
    }

    private void initLayout(List<LessonsBean> lessonsBeanList) {
        // Shows the no-data view when the list is null or empty, and hides it otherwise.
        if (lessonsBeanList == null || lessonsBeanList.size() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
        lessonsAdapter.addList(lessonsBeanList);
        if (!firstColse) {
            shimmerRecyclerView.hideShimmerAdapter();
            firstColse = true;
        }
    }

}
