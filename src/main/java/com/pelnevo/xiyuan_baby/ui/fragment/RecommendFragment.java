/*
 * Shows recommended items for one tab code and the current baby in one of two modes chosen by the
 * "isRefresh" argument. With refresh enabled, the host must be RecommendMoreActivity, and
 * pull-to-refresh and paging are active. Otherwise the host must be RecommendActivity, both
 * gestures are off and a single fetch fills the list. Loading starts from LazyloadFragment's
 * lazyLoad, which skips the request when the last successful page-0 load is no more than 300
 * seconds old. A LookEvent from EventBus updates one item's count in place.
 */
package com.pelnevo.xiyuan_baby.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.event.LookEvent;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.xiyuan_baby.adapter.RecommendAdapter;
import com.pelnevo.xiyuan_baby.api.RecommendListApi;
import com.pelnevo.xiyuan_baby.bean.RecommendBean;
import com.pelnevo.xiyuan_baby.ui.activity.RecommendActivity;
import com.pelnevo.xiyuan_baby.ui.activity.RecommendMoreActivity;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends LazyloadFragment implements OnRefreshListener, OnLoadMoreListener {


    private SmartRefreshLayout mSmartView;
    private TextView mNoDataView;
    private String mTabCode;
    private boolean isRefreshEnable;
    private ShimmerRecyclerView shimmerRecyclerView;
    private RecommendAdapter recommendAdapter;
    private List<RecommendBean> recommendBeans = new ArrayList<>();
    private BabyBean currentBabyBean;
    private long mLastTime;
    private static final int REFRESH_TIME = 300;
    private int pageNo = 0;
    private boolean isNotData;

    /**
     * A missing "isRefresh" argument is read as false in onCreate.
     */
    public static RecommendFragment newInstance(String param1, boolean isRefreshEnable) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", param1);
        bundle.putBoolean("isRefresh", isRefreshEnable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabCode = getArguments() != null ? getArguments().getString("tab_name", null) : null;
        isRefreshEnable = getArguments() != null ? getArguments().getBoolean("isRefresh", false) : false;
        // The host activity class must match the flag, otherwise this cast throws
        // ClassCastException.
        if(isRefreshEnable){
            currentBabyBean = ((RecommendMoreActivity)getActivity()).getCurrentBabyBean();
        }else {
            currentBabyBean = ((RecommendActivity)getActivity()).getCurrentBabyBean();
        }
        if(mTabCode == null){
            throw new IllegalArgumentException("can not find recommend code");
        }else if(currentBabyBean == null){
            throw new IllegalArgumentException("can not find baby");
        }
        recommendAdapter = new RecommendAdapter(getActivity(), mTabCode);
        // Registration here is paired with unregister in onDestroy. EventBus keeps a reference to
        // a registered subscriber until it is unregistered.
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookEvent(LookEvent event){
      // Events with a null id are ignored. Otherwise the first item with an equal id gets the new
      // count, only that row is redrawn, and the search stops there.
      if(event.getId() != null){
          if(recommendAdapter != null && recommendBeans != null) {
              int recommendCount = recommendBeans.size();
              for (int i = 0; i < recommendCount; i++) {
                  if (recommendBeans.get(i).getId().equals(event.getId())) {
                      recommendBeans.get(i).setCount(event.getCount());
                      // Uses the index in recommendBeans as the adapter position, because
                      // initLayout hands the whole list to the adapter.
                      recommendAdapter.notifyItemChanged(i);
                      return;
                  }
              }
          }
      }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int setContentView() {
        return R.layout.baby_fm_recommend;
    }

    @Override
    protected void init() {
        // Called from LazyloadFragment.onCreateView once rootView is inflated, before any
        // lazyLoad.
        mNoDataView = rootView.findViewById(R.id.noDataView);
        mSmartView = rootView.findViewById(R.id.smartView);
        shimmerRecyclerView = rootView.findViewById(R.id.shimmerView);
        shimmerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        shimmerRecyclerView.setAdapter(recommendAdapter);
        // Sets the placeholder row layout that ShimmerRecyclerView uses for its loading state.
        shimmerRecyclerView.setDemoLayoutReference(R.layout.baby_shimmer_recommend_demo);
        if(isRefreshEnable){
            mSmartView.setOnRefreshListener(this);
            mSmartView.setOnLoadMoreListener(this);
        }else{
            // In this mode the user cannot refresh or page, so the only data comes from
            // getRecommendInfo via lazyLoad.
            shimmerRecyclerView.setNestedScrollingEnabled(false);
            mSmartView.setEnableRefresh(false);
            mSmartView.setEnableLoadMore(false);
        }
    }

    @Override
    protected void lazyLoad() {
        long currentTime = System.currentTimeMillis();
        // diffTime is in whole seconds. mLastTime starts at 0, so the first call always fetches.
        // For a last load 200 s ago, 200 > 300 is false, so no request is made and only the
        // placeholder visibility is updated. Integer division turns 300.9 s into 300, so at least
        // 301 seconds must pass.
        long diffTime = (currentTime - mLastTime)/1000;
        if(diffTime > REFRESH_TIME){
            if(isRefreshEnable){
                // autoRefresh goes through onRefresh, so the refresh header and its callbacks
                // handle the result.
                mSmartView.autoRefresh();
            }else {
                getRecommendInfo();
            }

        }else{
            if(recommendBeans == null || recommendBeans.size() == 0){
                mNoDataView.setVisibility(View.VISIBLE);
            }else{
                mNoDataView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests page 0 like onRefresh but without refresh layout calls. Errors are ignored, which
     * leaves mLastTime unchanged, so the next lazyLoad fetches again.
     */
    private void getRecommendInfo(){
        RecommendListApi api=new RecommendListApi(new HttpOnNextListener<List<RecommendBean>>() {
            @Override
            public void onNext(List<RecommendBean> tempList) {
                pageNo = 0;
                isNotData = false;
                if(tempList != null){
                    recommendBeans = tempList;
                }
                initLayout(recommendBeans);
                mLastTime = System.currentTimeMillis();
            }

            @Override
            public void onError(Throwable e) {
            }
        },(RxAppCompatActivity)getActivity(), UserUtils.getInstance().getUser().getUserId(),currentBabyBean.getId(), mTabCode, currentBabyBean.getPregnantOrNot(), 0, isRefreshEnable);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        RecommendListApi api=new RecommendListApi(new HttpOnNextListener<List<RecommendBean>>() {
            @Override
            public void onNext(List<RecommendBean> tempList) {
                pageNo = 0;
                isNotData = false;
                // Clears a "no more data" state left by earlier paging before the new first page
                // is shown.
                refreshLayout.setNoMoreData(false);
                if(tempList != null){
                    recommendBeans = tempList;
                }
                initLayout(recommendBeans);
                mLastTime = System.currentTimeMillis();
                // The header closes 500 ms later, after the list has already been updated.
                refreshLayout.finishRefresh(500, true);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(500, false);
            }
        },(RxAppCompatActivity)getActivity(), UserUtils.getInstance().getUser().getUserId(), currentBabyBean.getId(),mTabCode, currentBabyBean.getPregnantOrNot(), 0, isRefreshEnable);
        HttpManager.getInstance().doHttpDeal(api);
    }
    @Override
    public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
        // Paging works as in the tab fragment: pageNo advances only on a non-empty page, so after
        // a refresh this requests page 1.
        int pageTemp = pageNo+1;
        if(isNotData){
            // After an empty page, the footer closes after 500 ms with no more data and no request
            // is sent until a refresh.
            refreshLayout.finishLoadMore(500, true, true);
        }else {
            RecommendListApi api=new RecommendListApi(new HttpOnNextListener<List<RecommendBean>>() {
                @Override
                public void onNext(List<RecommendBean> tempList) {
                    if(tempList == null || tempList.size() == 0){
                        isNotData = true;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        // Advances the page and appends to the current list before redrawing, then
                        // closes the footer.
                        pageNo = pageNo+1;
                        recommendBeans.addAll(tempList);
                        initLayout(recommendBeans);
                        refreshLayout.finishLoadMore(true);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    refreshLayout.finishLoadMore(false);
                }
            },(RxAppCompatActivity)getActivity(), UserUtils.getInstance().getUser().getUserId(), currentBabyBean.getId(),mTabCode, currentBabyBean.getPregnantOrNot(), pageTemp, isRefreshEnable);
            HttpManager.getInstance().doHttpDeal(api);
        }
    }
    /**
     * Shows the placeholder for a null or empty list and hides it otherwise. The adapter receives
     * the full list either way.
     */
    private void initLayout(List<RecommendBean> list){
        if(list == null || list.size() == 0){
            mNoDataView.setVisibility(View.VISIBLE);
            recommendAdapter.addList(list);
        }else{
            mNoDataView.setVisibility(View.GONE);
            recommendAdapter.addList(list);
        }
    }
}
