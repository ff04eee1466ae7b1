/*
 * Drives the baby home panel. It holds a day-by-day gallery pager with an arc progress bar, a
 * daily development text, score and rank figures, and a centre area. That area switches between a
 * yes/no question, a radar-style summary and a knowledge-tree list. onCreateView finds the views,
 * wires the listeners and registers on EventBus, and then initData loads the baby and selects
 * today's page. Requests go through HttpManager, and their callbacks update the views; answering a
 * question reloads the ranks and the next question. The daily development texts arrive only
 * through TodayChangeEvent.
 */
package com.pelnevo.xiyuan_baby.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.utils.wangx.BabyDateUtils;
import com.pelnevo.common.utils.wangx.BabyUtils;
import com.pelnevo.common.utils.wangx.DpUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.xiyuan_baby.adapter.BabyTrunkAdapter;
import com.pelnevo.xiyuan_baby.adapter.MyPagerAdapter;
import com.pelnevo.xiyuan_baby.api.AnswerApi;
import com.pelnevo.xiyuan_baby.api.BabyPicApi;
import com.pelnevo.xiyuan_baby.api.QuestionApi;
import com.pelnevo.xiyuan_baby.api.RankApi;
import com.pelnevo.xiyuan_baby.api.StageApi;
import com.pelnevo.xiyuan_baby.api.TrunkApi;
import com.pelnevo.xiyuan_baby.bean.QuestionBean;
import com.pelnevo.xiyuan_baby.bean.RankBean;
import com.pelnevo.xiyuan_baby.bean.StageBean;
import com.pelnevo.xiyuan_baby.bean.TrunkBean;
import com.pelnevo.xiyuan_baby.event.TodayChangeEvent;
import com.pelnevo.xiyuan_baby.thread.TodayChangeThread;
import com.pelnevo.xiyuan_baby.ui.widget.ArcProgressView;
import com.pelnevo.xiyuan_baby.ui.widget.AskLinearLayout;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.text.DecimalFormat;
import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the click listener for the answer, slip and baby images and the refresh listener for
 * the pull-to-refresh container, so both kinds of event are handled here.
 */
public class BabyAskFragment extends Fragment implements View.OnClickListener, OnRefreshListener {


    private ImageView mBubbleIv;
    private ImageView mSlipIv;
    private ImageView mBabyIv;
    private ImageView mHaveIv;
    private ImageView mNoHaveIv;
    private TextView mBabyDescTv;
    private TextView mTodayChangeTv;
    private TextView mSwitcher;
    private TextView mGrowTv;
    private TextView mLoveTv;
    private TextView mLocalRankTv;
    private TextView mNationalRankTv;
    private RelativeLayout mSpiderView;
    private RecyclerView mTrunkRecycler;
    private RelativeLayout mHuaiYunLayout;
    private LinearLayout mAnswerOverLayout;
    private SmartRefreshLayout mSmartView;

    /**
     * Set once per view creation in initData. answer and getAnswerData read it, and getAnswerData
     * writes the current question id into it so that answer sends that id.
     */
    private BabyBean currentBabyBean;
    private MyPagerAdapter adapter;
    private ViewPager pager;
    /**
     * Filled only by the TrunkApi callback; openTrunkMap passes it to the tree adapter.
     */
    private List<TrunkBean> trunkBeans;
    private BabyTrunkAdapter trunkAdapter;
    /**
     * True while the knowledge-tree list is shown. onClick uses it to choose between fetching the
     * tree and toggling back. openSpiderMap and openQuestionMap reset it to false.
     */
    private boolean showTrunk;
    private ArcProgressView arcProgressView;
    /**
     * openTrunkMap reads this value to restore the previous state. It stays 0 until a question
     * response arrives, and in that case leaving the tree only makes the radar view visible.
     */
    private int viewState;//主页面显示状态，123-小雷达形态；321-问题界面
    private List<String> daylist;//进度条详情
    private List<String> changeList;//正常日变化

    /**
     * Pager position of today. onHiddenChanged and onRefresh only move it forward, so the pager
     * can jump to a newer day but never back.
     */
    private int bornIndex = 0; //孕期1~260天或者出生后1~1095天
    private boolean isInitView = false; //设置标识在隐藏后是否刷新界面  如果在刷新过程中 则不然刷新

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible and its views exist. If a day has passed,
        // for example bornIndex 40 and now 41, the pager jumps to 41 and that becomes the new
        // today.
        if (!hidden && isInitView) {
            //如果是隐藏转为显示，判断天数是否更新
            int currentdays = BabyDateUtils.getBornIndex(currentBabyBean.getPregnantOrNot(), currentBabyBean.getChildBirthday());
            if (currentdays > bornIndex) {
                pager.setCurrentItem(currentdays);
                bornIndex = currentdays;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initListener and initData, which use the found views and the
        // pager. EventBus registration comes before initData, which starts TodayChangeThread, so
        // the subscriber is active before that thread runs.
        View view = inflater.inflate(R.layout.baby_fm_ask, container, false);
        initView(view);
        initListener(view);
        //注册eventbus
        EventBus.getDefault().register(this);
        initData();
        isInitView = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ranks are fetched again on every resume, including the first one after onCreateView.
        getRankInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitView = false;
        // Matches the registration in onCreateView, so events stop reaching views that no longer
        // exist.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTodayChangeEvent(TodayChangeEvent event) {
        // Keeps the list so later page changes can show their own day, then shows today's entry.
        changeList = event.getList();
        showTodayChange(bornIndex, changeList);
    }

    private void initView(View view) {
        mSmartView = view.findViewById(R.id.smartView);
        mBubbleIv = view.findViewById(R.id.iv_bubble);
        mHaveIv = view.findViewById(R.id.iv_have);
        mNoHaveIv = view.findViewById(R.id.iv_nohave);
        mSlipIv = view.findViewById(R.id.iv_slip);
        mBabyIv = view.findViewById(R.id.iv_baby);
        mTodayChangeTv = view.findViewById(R.id.tv_today_change);
        mBabyDescTv = view.findViewById(R.id.tv_desc);
        mGrowTv = view.findViewById(R.id.tv_grow_value);
        mLoveTv = view.findViewById(R.id.tv_love_value);
        mLocalRankTv = view.findViewById(R.id.tv_local_rank);
        mNationalRankTv = view.findViewById(R.id.tv_national_rank);
        mSwitcher = view.findViewById(R.id.switcher);
        mSpiderView = view.findViewById(R.id.rl_spider);
        mHuaiYunLayout = view.findViewById(R.id.rl_huaiyun);
        mAnswerOverLayout = view.findViewById(R.id.ll_answer_over);
        mTrunkRecycler = view.findViewById(R.id.recyclerView);
        //进度条
        arcProgressView = view.findViewById(R.id.arcProgressView);
        //VP
        PagerContainer container = view.findViewById(R.id.pager_container);
        // With clipChildren off, neighbouring pages stay visible beside the current one. The
        // offscreen limit of 10 keeps ten pages on each side built.
        pager = container.getViewPager();
        pager.setClipChildren(false);// 画廊效果
        pager.setOffscreenPageLimit(10);
        pager.setPageMargin(30);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener(View view) {
        mHaveIv.setOnClickListener(this);
        mNoHaveIv.setOnClickListener(this);
        mSlipIv.setOnClickListener(this);
        mBabyIv.setOnClickListener(this);
        mSmartView.setOnRefreshListener(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the current page in the adapter and moves the arc to the selected day
                // out of the maximum, for example day 130 of 260 while pregnant. It then shows
                // that day's text, clamped by showTodayChange.
                adapter.setCurrentPosition(position);
                arcProgressView.setProgress(getMaxDay(), position);
                //更新发育日变化内容
                showTodayChange(position, changeList);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The settled day is drawn white at 25sp; while dragging it is tinted and shrunk to
                // 13sp.
                if (state == ViewPager.SCROLL_STATE_IDLE) {//滑动完成
                    View currentView = adapter.getCurrentView();
                    TextView dayValueTv = currentView.findViewById(R.id.tv_day_value);
                    TextView dayUnitTv = currentView.findViewById(R.id.tv_day_unit);
                    dayValueTv.setTextColor(Color.WHITE);
                    dayUnitTv.setTextColor(Color.WHITE);
                    dayValueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                } else {//滑动中
                    View currentView = adapter.getCurrentView();
                    TextView dayValueTv = currentView.findViewById(R.id.tv_day_value);
                    TextView dayUnitTv = currentView.findViewById(R.id.tv_day_unit);
                    dayValueTv.setTextColor(0xffbad1fd);
                    dayUnitTv.setTextColor(0xffbad1fd);
                    dayValueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            }
        });
        //下滑到达指定高度GOTO推荐
        AskLinearLayout linearLayout = view.findViewById(R.id.ll_slip);
        linearLayout.setSlipListener(new AskLinearLayout.slipListener() {
            @Override
            public void gojianyi() {
                // Navigates the same way as the slip icon, passing the current baby as the
                // parcelable "babyBean" extra.
                ARouter.getInstance().build(RouterConstant.Baby.PAGER_RECOMMEND)
                        .withParcelable("babyBean", currentBabyBean)
                        .navigation(getActivity());
            }
        });
        //左滑到达指定距离GOTO推荐
        mHuaiYunLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // downX is set on press and moveX follows the finger. On release, a leftward drag
                // longer than a third of the screen width opens the recommendations. Example: on a
                // 1080 px screen, pressing at 900 and releasing at 500 gives -400, and 400 > 360,
                // so it navigates. Returning true consumes every event, so this layout receives
                // the whole gesture.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    downX = moveX = (int) event.getX();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    moveX = (int) event.getX();
                } else if (action == MotionEvent.ACTION_UP) {
                    int value = moveX - downX;
                    if (value < 0 && -value > DpUtils.getScreenWidth(getContext()) / 3) {
                        ARouter.getInstance().build(RouterConstant.Baby.PAGER_RECOMMEND)
                                .withParcelable("babyBean", currentBabyBean)
                                .navigation(getActivity());
                    }
                }
                return true;
            }
        });
    }

    /**
     * These hold the touch positions for the listener above. They are fields because each touch
     * event is a separate call.
     */
    int downX;
    int moveX;


    private void initData() {
        showTrunk = false;
        // BabyUtils must already hold a baby, because the next line reads it directly.
        currentBabyBean = BabyUtils.getInstance().getBaby();
        bornIndex = BabyDateUtils.getBornIndex(currentBabyBean.getPregnantOrNot(), currentBabyBean.getChildBirthday());
        Log.d("babyask", "出生天数or备孕天数 = " + bornIndex);
        // One entry per day, so the pager position equals the day index and
        // setCurrentItem(bornIndex) selects today.
        daylist = BabyDateUtils.getDayList(currentBabyBean);
        //arcprogress
        arcProgressView.setProgress(getMaxDay(), bornIndex);
        //today change
        showTodayChange(bornIndex, changeList);
        //viewpager
        adapter = new MyPagerAdapter(getActivity());
        adapter.setList(daylist);
        pager.setAdapter(adapter);
        //默认显示当前日期
        pager.setCurrentItem(bornIndex);
        //根据是否有胎儿 显示不同界面
        if ("BORN".equalsIgnoreCase(currentBabyBean.getPregnantOrNot())) {
            getAnswerData();
            getBabyPic();
        } else {
            mHuaiYunLayout.setVisibility(View.VISIBLE);
        }
        //获取每日的发育变化
        TodayChangeThread changeThread = new TodayChangeThread(getActivity(), currentBabyBean.getPregnantOrNot());
        // A new thread is started each time initData runs, that is, on every view creation.
        changeThread.start();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Applies the same forward-only day update as onHiddenChanged. It then requests the ranks
        // again and, for a born baby, the question and the photo.
        int currentdays = BabyDateUtils.getBornIndex(currentBabyBean.getPregnantOrNot(), currentBabyBean.getChildBirthday());
        if (currentdays > bornIndex) {
            pager.setCurrentItem(currentdays);
            bornIndex = currentdays;
        }
        //刷新积分
        getRankInfo();
        //根据是否有胎儿 显示不同界面
        if ("BORN".equalsIgnoreCase(currentBabyBean.getPregnantOrNot())) {
            getAnswerData();
            getBabyPic();
        }
        //关闭刷新
        mSmartView.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        // Both answer buttons go through answer(), which sends YES for iv_have and NO for
        // iv_nohave.
        if (v.getId() == R.id.iv_have || v.getId() == R.id.iv_nohave) {
            //回答问题
            answer(v.getId());
        } else if (v.getId() == R.id.iv_slip) {
            //GOTO推荐
            ARouter.getInstance().build(RouterConstant.Baby.PAGER_RECOMMEND)
                    .withParcelable("babyBean", currentBabyBean)
                    .navigation(getActivity());
        } else if (v.getId() == R.id.iv_baby) {
            //GOTO知识树
            if (!showTrunk) {
                //请求知识树数据
                getTrunkInfo();
            } else {
                //显示知识树
                openTrunkMap();
            }
        }
    }

    //获取排名信息
    private void getRankInfo() {
        // Like every request here, this casts the host activity to RxAppCompatActivity, so the
        // fragment must live in one. The rates are multiplied by 100 and shown with one decimal:
        // 0.8536 becomes 85.4, followed by a literal percent sign from the %% in the format.
        RankApi rankApi = new RankApi(new HttpOnNextListener<RankBean>() {
            @Override
            public void onNext(RankBean bean) {
                mGrowTv.setText(String.valueOf(bean.getScoreGrowth()));
                mLoveTv.setText(String.valueOf(bean.getScore()));
                DecimalFormat df = new DecimalFormat("0.0");//地区超过人数比例
                mLocalRankTv.setText(String.format("超过%s%%", df.format(bean.getScoreGrowthRate() * 100)));
                DecimalFormat df2 = new DecimalFormat("0.0");//全国超过人数比例
                mNationalRankTv.setText(String.format("超过%s%%", df2.format(bean.getScoreRate() * 100)));
            }
        }, (RxAppCompatActivity) getActivity(), UserUtils.getInstance().getUser().getUserId());
        HttpManager.getInstance().doHttpDeal(rankApi);
    }

    //处理回答问题
    private void answer(int viewId) {
        String answerType = (viewId == R.id.iv_have) ? "YES" : "NO";
        // The question id sent is the one stored by the last getAnswerData response. After a
        // successful answer, both the ranks and the next question are reloaded.
        AnswerApi answerApi = new AnswerApi(new HttpOnNextListener<QuestionBean>() {
            @Override
            public void onNext(QuestionBean bean) {
                //刷新积分
                getRankInfo();
                //刷新内容
                getAnswerData();
            }
        }, (RxAppCompatActivity) getActivity(), UserUtils.getInstance().getUser().getUserId()
                , currentBabyBean.getId(), currentBabyBean.getWangxQuestionId(), answerType);
        answerApi.setShowProgress(true);
        answerApi.setCancel(false);
        HttpManager.getInstance().doHttpDeal(answerApi);
    }

    //首页生宝看关注内容显示 若有问题则显示问题内容 若无问题则显示小雷达形态
    private void getAnswerData() {
        QuestionApi questionApi = new QuestionApi(new HttpOnNextListener<QuestionBean>() {
            @Override
            public void onNext(QuestionBean bean) {
                // A null question switches the centre to the radar view and fetches the stage
                // descriptions for it.
                if (bean == null) {
                    //用户已经回答完所有问题
                    openSpiderMap();
                    //bot下显示当前阶段
                    getBabyDesc();
                } else {
                    //取出问题
                    openQuestionMap();
                    // The question is rendered through Html.fromHtml in blue, enlarged text with a
                    // trailing line break. Its id is then kept for the next answer.
                    String s = "<font color=\"#598fcd\"><big>" + bean.getQuestion() + "</big></font><br/>";
                    mSwitcher.setText(Html.fromHtml(s));
                    //保存当前问题id
                    currentBabyBean.setWangxQuestionId(bean.getId());
                }
            }
        }, (RxAppCompatActivity) getActivity(), UserUtils.getInstance().getUser().getUserId()
                , currentBabyBean.getId(), currentBabyBean.getChildBirthday());
        questionApi.setShowProgress(true);
        questionApi.setCancel(false);
        HttpManager.getInstance().doHttpDeal(questionApi);
    }

    //小雷达形态显示文字内容
    private void getBabyDesc() {
        StageApi stageApi = new StageApi(new HttpOnNextListener<List<StageBean>>() {
            @Override
            public void onNext(List<StageBean> list) {
                // Each stage description is followed by a line break, so the stages appear on
                // separate lines. An empty list clears the text, while a null list keeps the old
                // one. ScrollingMovementMethod lets the text scroll when it is taller than the
                // view.
                if (list != null) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        builder.append(list.get(i).getStageDescription());
                        builder.append("<br/>");
                    }
                    String desc = builder.toString();
                    mBabyDescTv.setText(Html.fromHtml(desc));
                    mBabyDescTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                }
            }
        }, (RxAppCompatActivity) getActivity(), currentBabyBean.getChildBirthday());
        HttpManager.getInstance().doHttpDeal(stageApi);
    }

    //知识树数据
    private void getTrunkInfo() {
        TrunkApi trunkApi = new TrunkApi(new HttpOnNextListener<List<TrunkBean>>() {
            @Override
            public void onNext(List<TrunkBean> list) {
                //保存数据
                trunkBeans = list;
                //显示知识树
                openTrunkMap();
            }
        }, (RxAppCompatActivity) getActivity(), currentBabyBean.getChildBirthday());
        HttpManager.getInstance().doHttpDeal(trunkApi);
    }

    //获取宝宝图片
    private void getBabyPic() {
        BabyPicApi babyPicApi = new BabyPicApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // Loads the returned picture URL into the baby image. If loading fails, the
                // bundled baby_baby drawable is shown instead.
                Glide.with(BabyAskFragment.this).load(s).error(Glide.with(BabyAskFragment.this).load(R.drawable.baby_baby)).into(mBabyIv);
            }
        }, (RxAppCompatActivity) getActivity(), currentBabyBean.getId());
        HttpManager.getInstance().doHttpDeal(babyPicApi);
    }

    //切换到小雷达形态
    private void openSpiderMap() {
        // Hides the question bubble, the buttons and the tree, and shows the answers-finished
        // layout and the radar view. It records state 123 so that leaving the tree returns here.
        showTrunk = false;
        mBubbleIv.setVisibility(View.INVISIBLE);
        mHaveIv.setVisibility(View.INVISIBLE);
        mNoHaveIv.setVisibility(View.INVISIBLE);
        mSwitcher.setVisibility(View.INVISIBLE);
        mTrunkRecycler.setVisibility(View.INVISIBLE);
        mAnswerOverLayout.setVisibility(View.VISIBLE);
        mSpiderView.setVisibility(View.VISIBLE);
        viewState = 123;
    }

    //切换到有问题显示的状态
    private void openQuestionMap() {
        // Shows the question bubble and the two answer buttons over the hidden radar and tree. It
        // records state 321 so that leaving the tree returns here.
        showTrunk = false;
        mSpiderView.setVisibility(View.INVISIBLE);
        mTrunkRecycler.setVisibility(View.INVISIBLE);
        mBubbleIv.setVisibility(View.VISIBLE);
        mHaveIv.setVisibility(View.VISIBLE);
        mNoHaveIv.setVisibility(View.VISIBLE);
        mSwitcher.setVisibility(View.VISIBLE);
        viewState = 321;
    }

    //切换到知识图形态
    private void openTrunkMap() {
        // Switches to the tree by hiding the question and radar views. The adapter and layout
        // manager are created on the first opening and reused afterwards, and later openings only
        // add the newly fetched list.
        if (!showTrunk) {//切换到知识图
            showTrunk = true;
            mBubbleIv.setVisibility(View.INVISIBLE);
            mHaveIv.setVisibility(View.INVISIBLE);
            mNoHaveIv.setVisibility(View.INVISIBLE);
            mSwitcher.setVisibility(View.INVISIBLE);
            mSpiderView.setVisibility(View.INVISIBLE);
            mTrunkRecycler.setVisibility(View.VISIBLE);
            if (trunkAdapter == null) {
                trunkAdapter = new BabyTrunkAdapter(getActivity());
                trunkAdapter.addList(trunkBeans);
                mTrunkRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                mTrunkRecycler.setAdapter(trunkAdapter);
            } else {
                trunkAdapter.addList(trunkBeans);
            }
        } else {//切换回知识树之前显示状态
            // Returns to whichever of the two states was last recorded. With no recorded state,
            // only the radar view is made visible.
            if (viewState == 123) {
                openSpiderMap();
            } else if (viewState == 321) {
                openQuestionMap();
            } else {
                mSpiderView.setVisibility(View.VISIBLE);
            }
        }
    }

    //显示某天发育变化，指定天数
    private void showTodayChange(int day, List<String> todayList) {
        // A null list does nothing. Otherwise the day is clamped into the list: with 280 entries,
        // day 300 shows entry 279 and day -5 shows entry 0.
        if (todayList == null)
            return;
        if (day < 0)
            day = 0;
        if (day > todayList.size() - 1)
            day = todayList.size() - 1;
        mTodayChangeTv.setText(todayList.get(day));
    }

    //最大天数
    private int getMaxDay() {
        // BORN, in any letter case, gives the 1095-day range after birth. Any other value,
        // including null, gives the 260-day pregnancy range used by the arc.
        if ("BORN".equalsIgnoreCase(currentBabyBean.getPregnantOrNot()))
            return 1095;
        else
            return 260;
    }
}
