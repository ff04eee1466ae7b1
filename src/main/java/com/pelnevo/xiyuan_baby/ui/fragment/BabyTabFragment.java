/*
 * Shows one tab's article list with pull-to-refresh and paging, keyed by the tab code passed in
 * the arguments. onCreate reads the code and the current baby from the parent fragment and builds
 * the adapter. onCreateView wires the list and the refresh layout, and onActivityCreated starts an
 * automatic refresh. onRefresh reloads page 0 and replaces the list, while onLoadMore appends the
 * next page. Both flows share pageNo, isNotData and recommendBeans, and both push the whole
 * accumulated list to the adapter through initLayout.
 */
package com.pelnevo.xiyuan_baby.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.xiyuan_baby.adapter.ArticleAdapter;
import com.pelnevo.xiyuan_baby.api.RecommendIndexListApi;
import com.pelnevo.xiyuan_baby.bean.RecommendBean;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class BabyTabFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener{

    private SmartRefreshLayout mSmartView;
    private TextView mNoDataView;
    private String mTabCode;
    private RecyclerView mRecycler;
    private ArticleAdapter articleAdapter;
    private List<RecommendBean> recommendBeans = new ArrayList<>();
    private BabyBean currentBabyBean;
    private long mLastTime;
    private static final int REFRESH_TIME = 300;
    private int pageNo = 0;
    private boolean isNotData;

    /**
     * Stores param1 under "tab_name". onCreate throws when that argument is missing, so this
     * factory is how a usable instance is built.
     */
    public static BabyTabFragment newInstance(String param1) {
        BabyTabFragment fragment = new BabyTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", param1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabCode = getArguments() != null ? getArguments().getString("tab_name", null) : null;
        // The cast throws ClassCastException when the parent is another fragment type. When there
        // is no parent, the method call throws NullPointerException.
        currentBabyBean = ((BabyFragment)getParentFragment()).getCurrentBabyBean();
        // The tab code is checked first, so when both values are missing the message names the
        // code.
        if(mTabCode == null){
            throw new IllegalArgumentException("can not find recommend code");
        }else if(currentBabyBean == null){
            throw new IllegalArgumentException("can not find baby");
        }
        // The adapter is created once per fragment instance, not per view, and is attached to each
        // RecyclerView that onCreateView builds.
        articleAdapter = new ArticleAdapter(getActivity(), mTabCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baby_fm_article, container, false);
        mSmartView = view.findViewById(R.id.smartView);
        mRecycler = view.findViewById(R.id.recyclerView);
        mNoDataView = view.findViewById(R.id.noDataView);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(articleAdapter);
        mSmartView.setOnRefreshListener(this);
        mSmartView.setOnLoadMoreListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // autoRefresh shows the header and fires onRefresh, so page 0 loads as soon as the
        // activity and view exist.
        mSmartView.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        RecommendIndexListApi api=new RecommendIndexListApi(new HttpOnNextListener<List<RecommendBean>>() {
            @Override
            public void onNext(List<RecommendBean> tempList) {
                // Closes the header first, then resets the paging state so the next load-more asks
                // for page 1.
                refreshLayout.finishRefresh(true);
                pageNo = 0;
                isNotData = false;
                // Clears any "no more data" footer left by an earlier load-more that reached the
                // end.
                refreshLayout.setNoMoreData(false);
                // A null response keeps the previous list, which is still shown again.
                if(tempList != null){
                    // The returned list object becomes the one that later load-more calls append
                    // into.
                    recommendBeans = tempList;
                }
                initLayout(recommendBeans);
                mLastTime = System.currentTimeMillis();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list, pageNo and isNotData are left unchanged.
                refreshLayout.finishRefresh(false);
            }
        },(RxAppCompatActivity)getActivity(), mTabCode,0);
        HttpManager.getInstance().doHttpDeal(api);

    }

    @Override
    public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
        // pageNo only advances when a page comes back non-empty, so a failed request asks for the
        // same page again. For example, after a refresh pageNo is 0, so this requests 1; on
        // success pageNo becomes 1 and the next call requests 2.
        int pageTemp = pageNo + 1;
        // Once a page came back empty, no request is sent until a refresh clears the flag. The
        // footer closes after 500 ms as successful with no more data.
        if(isNotData){
            refreshLayout.finishLoadMore(500, true, true);
        }else {
            RecommendIndexListApi api=new RecommendIndexListApi(new HttpOnNextListener<List<RecommendBean>>() {
                @Override
                public void onNext(List<RecommendBean> tempList) {
                    // A null or empty page marks the end of the list.
                    if(tempList == null || tempList.size() == 0){
                        isNotData = true;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        refreshLayout.finishLoadMore(true);
                        pageNo = pageNo + 1;
                        // Appends to whatever list is current, which is the initial empty
                        // ArrayList if no refresh has returned a list yet.
                        recommendBeans.addAll(tempList);
                        initLayout(recommendBeans);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    refreshLayout.finishLoadMore(false);
                }
            },(RxAppCompatActivity)getActivity(), mTabCode, pageTemp);
            HttpManager.getInstance().doHttpDeal(api);
        }
    }

    /**
     * Shows the placeholder view when the list is null or empty and hides it otherwise. In both
     * cases the full list is passed to the adapter.
     */
    private void initLayout(List<RecommendBean> list){
        if(list == null || list.size() == 0){
            mNoDataView.setVisibility(View.VISIBLE);
            articleAdapter.addList(list);
        }else{
            mNoDataView.setVisibility(View.GONE);
            articleAdapter.addList(list);
        }

    }
}
