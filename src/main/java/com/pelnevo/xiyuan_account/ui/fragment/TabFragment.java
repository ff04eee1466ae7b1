/*
 * Shows one paged server list (questions, collections, messages, or VIP and recharge records),
 * picked by an integer tab code passed in the fragment arguments. The tab code picks the adapter
 * in onCreate and the request type on every refresh or load-more. Responses pass through
 * refreshSuccess or loadMoreSuccess into initLayout, which hands the whole list to the adapter and
 * shows or hides the empty view. A shimmer placeholder is shown in init and hidden by the first
 * initLayout. EventBus events delivered on the main thread update loaded items in place: messages
 * can be marked read and collected items removed.
 */
package com.pelnevo.xiyuan_account.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.pelnevo.common.event.CancelCollectEvent;
import com.pelnevo.common.event.ClearMessageEvent;
import com.pelnevo.common.event.LookEvent;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.adapter.CollectAdapter;
import com.pelnevo.xiyuan_account.adapter.MessageAdapter;
import com.pelnevo.xiyuan_account.adapter.MyBaseAdapter;
import com.pelnevo.xiyuan_account.adapter.QuestionAdapter;
import com.pelnevo.xiyuan_account.adapter.VipRecordAdapter;
import com.pelnevo.xiyuan_account.api.collect.CollectApi;
import com.pelnevo.xiyuan_account.api.message.MessageApi;
import com.pelnevo.xiyuan_account.api.question.QuestionApi;
import com.pelnevo.xiyuan_account.api.vip.VipRecordApi;
import com.pelnevo.xiyuan_account.bean.MessageBean;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.xiyuan_account.bean.base.BaseData;
import com.pelnevo.xiyuan_account.constant.TabTypeConsts;
import com.pelnevo.zretrofit.api.BaseApi;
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

/**
 * 错题，试卷，文章，笔记，通知，信息，VIP记录，充值记录
 */
public class TabFragment extends LazyloadFragment implements OnRefreshListener, OnLoadMoreListener {

    //是否已关闭shimmer动画
    private boolean firstColse;
    /**
     * Pull-to-refresh container whose refresh and load-more callbacks are routed to this fragment
     * in init.
     */
    private SmartRefreshLayout mSmartView;
    private TextView mNoDataView;
    private ShimmerRecyclerView shimmerRecyclerView;
    /**
     * Built once in initAdapter from the tab code; stays null if the code matches none of its
     * groups, which is why the event handlers check it.
     */
    private MyBaseAdapter myBaseAdapter;
    /**
     * Read from the "tab_name" argument; -1 means the argument was absent, and onCreate throws in
     * that case.
     */
    private int mTabCode;
    /**
     * Holds the request most recently built by onRefresh or onLoadMore; it is sent only when
     * non-null.
     */
    private BaseApi api;
    /**
     * Set when a load-more page comes back empty; later load-more calls then end at once without a
     * request, until a refresh clears it.
     */
    private boolean isNotData;
    /**
     * Index of the last page loaded. Example: a refresh loads page 0; the next load-more asks for
     * 1 and sets pageNo to 1 on success; the one after asks for 2.
     */
    private int pageNo = 0;

    /**
     * Items shown in the list: a refresh replaces it with the response list object itself, and
     * load-more appends to it.
     */
    private List<BaseBean> mList = new ArrayList<>();
    /**
     * Time of the last successful refresh in milliseconds; it starts at 0, so the first lazyLoad
     * always refreshes.
     */
    private long mLastTime;
    //刷新时间间隔
    private final static int REFRESH_TIME = 300;

    /**
     * Stores the code under "tab_name", the key onCreate reads back.
     */
    public static TabFragment newInstance(int tabCode) {
        TabFragment tabFragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_name", tabCode);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments and a missing key both give -1, so both cases reach the exception
        // below.
        mTabCode = getArguments() != null ? getArguments().getInt("tab_name", -1) : -1;
        if (mTabCode == -1) {
            throw new IllegalArgumentException("can not find tab code");
        }

        // The adapter is built here, before the views exist, because init installs it on the
        // recycler view.
        initAdapter();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 清空未读消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearMessageEvent(ClearMessageEvent event) {
        // Events can arrive for any tab, so this returns early when there is no adapter or the
        // event carries no message.
        if (myBaseAdapter == null || mList == null || event.getMsg() == null)
            return;
        // Only the three message tabs react; the MessageBean casts below depend on mList holding
        // message beans in these tabs.
        if (mTabCode == TabTypeConsts.Tab_Message_Service ||
                mTabCode == TabTypeConsts.Tab_Message_Activity ||
                mTabCode == TabTypeConsts.Tab_Message_System) {
            // A message other than "clear" is taken as one reminder id: the first matching item is
            // marked read and only that row is redrawn. "clear" marks every item read and redraws
            // everything.
            if (!"clear".equals(event.getMsg())) {
                for (int i = 0; i < mList.size(); i++) {
                    if (((MessageBean)mList.get(i)).getRemindUserInfoId().equals(event.getMsg())) {
                        ((MessageBean)mList.get(i)).setRead(true);
                        myBaseAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    ((MessageBean)mList.get(i)).setRead(true);
                }
                myBaseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 取消收藏
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelCollectEvent(CancelCollectEvent event) {
        if (myBaseAdapter == null || mList == null || event.getId() == null)
            return;
        // Only the six collection tabs react to an un-collect event.
        if (mTabCode == TabTypeConsts.Tab_Collect_Article
                || mTabCode == TabTypeConsts.Tab_Collect_Ask
                || mTabCode == TabTypeConsts.Tab_Collect_Activity
                || mTabCode == TabTypeConsts.Tab_Collect_Ency
                || mTabCode == TabTypeConsts.Tab_Collect_Course
                || mTabCode == TabTypeConsts.Tab_Collect_Service) {

            for (int i = 0; i < mList.size(); i++) {
                // Removes the first item whose id matches. Example: with 5 items, removing index 1
                // leaves 4, so rows 1 to 3 are told they changed. Removing index 4 leaves i equal
                // to the size, so no range call is made.
                if (mList.get(i).getId().equals(event.getId())) {
                    mList.remove(i);
                    myBaseAdapter.notifyItemRemoved(i);
                    if (i != mList.size()) {
                        myBaseAdapter.notifyItemRangeChanged(i, mList.size() - i);
                    }
                    return;
                }
            }

        }
    }

    /**
     * Maps the groups of tab codes to four adapter types. The same grouping is repeated in
     * onRefresh and onLoadMore and must stay in step with this one.
     */
    private void initAdapter() {
        switch (mTabCode) {
            case TabTypeConsts.Tab_Question_Current:
            case TabTypeConsts.Tab_Question_Finish:
                //问题
                myBaseAdapter = new QuestionAdapter(getActivity(), mTabCode);
                break;
            case TabTypeConsts.Tab_Collect_Article:
            case TabTypeConsts.Tab_Collect_Ask:
            case TabTypeConsts.Tab_Collect_Activity:
            case TabTypeConsts.Tab_Collect_Ency:
            case TabTypeConsts.Tab_Collect_Course:
            case TabTypeConsts.Tab_Collect_Service:
                //收藏
                myBaseAdapter = new CollectAdapter(getActivity(), mTabCode);
                break;
            case TabTypeConsts.Tab_Message_Service:
            case TabTypeConsts.Tab_Message_Activity:
            case TabTypeConsts.Tab_Message_System:
                //消息
                myBaseAdapter = new MessageAdapter(getActivity(), mTabCode);
                break;
            case TabTypeConsts.Tab_Vip_Course:
            case TabTypeConsts.Tab_Vip_Service:
            case TabTypeConsts.Tab_Vip_Activity:
            case TabTypeConsts.Tab_Vip_Ask:
                //VIP记录和充值记录
                myBaseAdapter = new VipRecordAdapter(getActivity(), mTabCode);
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.account_fm_tab;
    }

    @Override
    protected void init() {
        // Runs against rootView, so it relies on the layout from setContentView being inflated.
        // The shimmer placeholder stays on screen until the first initLayout call.
        mNoDataView = rootView.findViewById(R.id.noDataView);
        mSmartView = rootView.findViewById(R.id.smartView);
        shimmerRecyclerView = rootView.findViewById(R.id.shimmerView);
        shimmerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        shimmerRecyclerView.setAdapter(myBaseAdapter);
        shimmerRecyclerView.setDemoLayoutReference(getShimmerDemoLayoutID(mTabCode));
        shimmerRecyclerView.showShimmerAdapter();
        mSmartView.setOnRefreshListener(this);
        mSmartView.setOnLoadMoreListener(this);
    }


    @Override
    protected void lazyLoad() {
        //判断时间间隔是否大于刷新时间
        if ((System.currentTimeMillis() - mLastTime)/1000 > REFRESH_TIME) {
            // Starts the refresh animation, and the listener then calls onRefresh to request page
            // 0.
            mSmartView.autoRefresh();
        } else {
           initLayout(mList);
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Always requests page 0. QuestionApi takes (code, page, user id) while the other requests
        // take (user id, code, page).
        switch (mTabCode) {
            case TabTypeConsts.Tab_Question_Current:
            case TabTypeConsts.Tab_Question_Finish:
                //问题
                api = new QuestionApi(refreshHttpOnNextListener, (RxAppCompatActivity)getActivity(),
                        mTabCode, 0, UserUtils.getInstance().getUser().getUserId());
                break;
            case TabTypeConsts.Tab_Collect_Article:
            case TabTypeConsts.Tab_Collect_Ask:
            case TabTypeConsts.Tab_Collect_Activity:
            case TabTypeConsts.Tab_Collect_Ency:
            case TabTypeConsts.Tab_Collect_Course:
            case TabTypeConsts.Tab_Collect_Service:
                //收藏
                api = new CollectApi(refreshHttpOnNextListener, (RxAppCompatActivity)getActivity(),
                        UserUtils.getInstance().getUser().getUserId(), mTabCode, 0);
                break;
            case TabTypeConsts.Tab_Message_Service:
            case TabTypeConsts.Tab_Message_Activity:
            case TabTypeConsts.Tab_Message_System:
                //消息
                api = new MessageApi(refreshHttpOnNextListener, (RxAppCompatActivity)getActivity(),
                        UserUtils.getInstance().getUser().getUserId(), mTabCode, 0);
                break;
            case TabTypeConsts.Tab_Vip_Course:
            case TabTypeConsts.Tab_Vip_Service:
            case TabTypeConsts.Tab_Vip_Activity:
            case TabTypeConsts.Tab_Vip_Ask:
                //VIP记录和充值记录
                api = new VipRecordApi(new HttpOnNextListener<BaseData<BaseBean>>() {
                    @Override
                    public void onNext(BaseData<BaseBean> vipRecordBeanBaseData) {
                        refreshSuccess(vipRecordBeanBaseData.getContent(), mSmartView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the refresh as failed after a 500 ms delay; mList, pageNo and
                        // mLastTime stay unchanged.
                        mSmartView.finishRefresh(500, false);
                    }
                }, (RxAppCompatActivity)getActivity(),
                        UserUtils.getInstance().getUser().getUserId(), mTabCode, 0);
                break;

        }
        if (api != null) {
            HttpManager.getInstance().doHttpDeal(api);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The next page index is computed from pageNo, which only advances after a successful
        // non-empty page, so a failed page is asked for again with the same number.
        int currentPageNo = pageNo + 1;
        if (isNotData) {
            // Ends load-more as successful with the no-more-data flag set, after a 500 ms delay,
            // and sends no request.
            refreshlayout.finishLoadMore(500, true, true);
        } else {
            switch (mTabCode) {
                case TabTypeConsts.Tab_Question_Current:
                case TabTypeConsts.Tab_Question_Finish:
                    //问题
                    api = new QuestionApi(loadMoreHttpOnNextListener, (RxAppCompatActivity)getActivity(),
                            mTabCode, currentPageNo, UserUtils.getInstance().getUser().getUserId());
                    break;
                case TabTypeConsts.Tab_Collect_Article:
                case TabTypeConsts.Tab_Collect_Ask:
                case TabTypeConsts.Tab_Collect_Activity:
                case TabTypeConsts.Tab_Collect_Ency:
                case TabTypeConsts.Tab_Collect_Course:
                case TabTypeConsts.Tab_Collect_Service:
                    //收藏
                    api = new CollectApi(loadMoreHttpOnNextListener, (RxAppCompatActivity)getActivity(),
                            UserUtils.getInstance().getUser().getUserId(), mTabCode, currentPageNo);
                    break;
                case TabTypeConsts.Tab_Message_Service:
                case TabTypeConsts.Tab_Message_Activity:
                case TabTypeConsts.Tab_Message_System:
                    //消息
                    api = new MessageApi(loadMoreHttpOnNextListener, (RxAppCompatActivity)getActivity(),
                            UserUtils.getInstance().getUser().getUserId(), mTabCode, currentPageNo);
                    break;
                case TabTypeConsts.Tab_Vip_Course:
                case TabTypeConsts.Tab_Vip_Service:
                case TabTypeConsts.Tab_Vip_Activity:
                case TabTypeConsts.Tab_Vip_Ask:
                    //VIP记录和充值记录
                    api = new VipRecordApi(new HttpOnNextListener<BaseData<BaseBean>>() {
                        @Override
                        public void onNext(BaseData<BaseBean> objectBaseData) {
                            loadMoreSuccess(objectBaseData.getContent(), mSmartView);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Marks the load-more as failed; pageNo is not advanced.
                            mSmartView.finishLoadMore(false);
                        }
                    }, (RxAppCompatActivity)getActivity(),
                            UserUtils.getInstance().getUser().getUserId(), mTabCode, currentPageNo);
                    break;
            }
            if (api != null) {
                HttpManager.getInstance().doHttpDeal(api);
            }
        }

    }

    /**
     * Shared refresh callback for the question, collection and message requests, whose responses
     * are a plain list.
     */
    HttpOnNextListener refreshHttpOnNextListener = new HttpOnNextListener<List<BaseBean>>() {

        @Override
        public void onNext(List<BaseBean> beanList) {
            refreshSuccess(beanList, mSmartView);
        }


        @Override
        public void onError(Throwable e) {
            mSmartView.finishRefresh(500, false);
        }

    };


    /**
     * Shared load-more callback for the same three request types.
     */
    HttpOnNextListener loadMoreHttpOnNextListener = new HttpOnNextListener<List<BaseBean>>() {
        @Override
        public void onNext(List<BaseBean> beanList) {
            loadMoreSuccess(beanList, mSmartView);

        }

        @Override
        public void onError(Throwable e) {
            mSmartView.finishLoadMore(false);
        }
    };

    /**
     * 初始化数据
     * refreshlayout
     */
    private void refreshSuccess(List<BaseBean> beanList, RefreshLayout refreshlayout) {
        // Resets paging and the no-more-data state before applying the new list. A null list keeps
        // the old mList but still counts as a success, so it redraws and updates mLastTime.
        pageNo = 0;
        isNotData = false;
        refreshlayout.setNoMoreData(false);
        if (beanList != null) {
            mList = beanList;
        }
        initLayout(mList);
        mLastTime = System.currentTimeMillis();
        refreshlayout.finishRefresh(500, true);
    }

    /**
     * 加载更多的数据
     * @param beanList
     * @param refreshlayout
     */
    private void loadMoreSuccess(List<BaseBean> beanList, RefreshLayout refreshlayout) {
        // An empty or null page marks the end of the data. Only a non-empty page advances pageNo
        // and is appended to mList.
        if (beanList == null || beanList.size() == 0) {
            isNotData = true;
            refreshlayout.finishLoadMoreWithNoMoreData();
        } else {
            pageNo++;
            mList.addAll(beanList);
            initLayout(mList);
            refreshlayout.finishLoadMore(true);
        }
    }

    /**
     * Passes the full list to the adapter on every call and shows the empty view for a null or
     * empty list.
     */
    private void initLayout(List<BaseBean> beanList) {
        if (beanList == null || beanList.size() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {

            mNoDataView.setVisibility(View.GONE);

        }
        myBaseAdapter.addList(beanList);
        // Hides the shimmer placeholder only on the first call; firstColse then stays true for the
        // life of the fragment.
        if (!firstColse) {
            shimmerRecyclerView.hideShimmerAdapter();
            firstColse = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookEvent(LookEvent event) {
    }


}
