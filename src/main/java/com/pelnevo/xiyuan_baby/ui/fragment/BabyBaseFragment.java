/*
 * Hosts the child-care screen: a default "ask" page, and a bottom tab bar built from a server
 * list, whose pages are child fragments swapped inside fl_content through the child fragment
 * manager. A popup list of the user's babies, shared with babyNameAdapter, lets the user pick or
 * add a baby, and subclasses decide what a pick or a delete does. onCreate builds the popup and
 * registers for EventBus. onCreateView then inflates the layout, loads the baby, shows the ask
 * page and requests the tabs, in that order. The tabs and tabTexts maps share the same keys, and
 * currentPageName records which of those keys (or the ask page) is showing.
 */
package com.pelnevo.xiyuan_baby.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.event.UserEvent;
import com.pelnevo.common.utils.wangx.BabyDateUtils;
import com.pelnevo.common.utils.wangx.DpUtils;
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.xiyuan_baby.adapter.BabyNameAdapter;
import com.pelnevo.xiyuan_baby.api.TabIndexApi;
import com.pelnevo.xiyuan_baby.bean.TabBean;
import com.pelnevo.xiyuan_baby.ui.widget.PopView;
import com.pelnevo.xiyuan_baby.ui.widget.utils.LayoutGravity;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zarouter.RouterUtils;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must set currentBabyBean in initBabyInfo, because the tab request and its callback
 * read it. The host activity must be an RxAppCompatActivity, since the tab request casts
 * getActivity() to that type.
 */
@SuppressWarnings("ALL")
public abstract class BabyBaseFragment extends Fragment{

    /**
     * 是否删除了当前选中宝宝
     */
    protected boolean isDeleteCurrentBaby = false;

    //FragmentManager
    protected FragmentManager manager;
    //“问”页面
    protected BabyAskFragment askFragment;
    //体测界面和tab界面
    protected Map<String, Fragment> tabs = new HashMap<>();
    //底部滑动条，保存所有的底部textView
    protected Map<String, TextView> tabTexts = new HashMap<>();
    //当前展示的tab名称
    protected String currentPageName;
    //当前孕龄
    protected int bornIndex = -1;


    /**
     * Assigned in initView. Subclasses write the baby name into mBabyNameTv, and mTabLayout
     * receives one inflated view per tab.
     */
    protected TextView mBabyNameTv;
    protected LinearLayout mBabyNameLayout;
    protected LinearLayout mTabLayout;

    protected BabyNameAdapter babyNameAdapter;
    /**
     * Created once in onCreate, and its list shows babyNameAdapter. Both adapter callbacks dismiss
     * it after acting.
     */
    private PopView popView;
    //保存当前孩子
    protected BabyBean currentBabyBean;
    //标志位，判断布局是否加载完成
    private boolean isInitView = false;
    //默认展示页名称
    protected final String ASK_PAGE_NAME = "育儿模块默认展示页";

    /**
     * This can be called before the view exists, so isInitView keeps the baby lookup and the
     * fragment transactions from running too early. Each time the fragment becomes visible with a
     * view, it also returns to the ask page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("wangx", "setUserVisibleHint isVisibleToUser=" + isVisibleToUser);
        if (isVisibleToUser && isInitView) {
            //每次显示到前台时，都判断当前孩子的生理期，有改变之后重新加载，保证tab是最新的
            int currentIndex = BabyDateUtils.getBornIndex(currentBabyBean.getPregnantOrNot(), currentBabyBean.getChildBirthday());
            // Tabs are rebuilt only when the index has grown, or when bornIndex is still -1 because
            // no tab response has arrived yet. For example, with bornIndex 3, an index of 4 rebuilds
            // and an index of 3 keeps the current tabs.
            if (bornIndex < 0 || currentIndex > bornIndex) {
                //刚进页面或者有生理期改变
                initTabLayout();
            }
            askIn();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = getChildFragmentManager();
        // The first callback handles the add entry and opens the baby management page. The second
        // receives the chosen baby and hands it to the subclass.
        babyNameAdapter = new BabyNameAdapter(getActivity(), () -> {
            //添加宝宝,跳转宝宝管理界面
            RouterUtils.Companion.transition(getActivity(), RouterConstant.Account.PAGER_MANAGE_PIC);
            popView.getPopupWindow().dismiss();
        }, bean -> {
            choseNewBaby(bean);
            //关闭pop
            popView.getPopupWindow().dismiss();
        });


        // The popup is 98dp wide, converted to pixels for the current screen, and as tall as its
        // content.
        popView = new PopView(getActivity(), R.layout.baby_popwindow, DpUtils.dp2px(getActivity(), 98.0F), ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            public void initView(View rootView, PopupWindow popWindow) {
                RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(BabyBaseFragment.this.getActivity()));
                recyclerView.setAdapter(babyNameAdapter);

            }
        };



        //EventBus注册
        EventBus.getDefault().register(this);
    }


    /**
     * initView must run first, because the listener and initBabyInfo use the views it finds.
     * isInitView is set last, so setUserVisibleHint only reacts once everything is built.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baby_fm_baby, container, false);
        initView(view);
        initListener();
        initData();
        isInitView = true;
        return view;
    }

    /**
     * The subclass only sets the delete flag when the event arrives. The actual reload waits until
     * this fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        //删除当前宝宝之后
        if (isDeleteCurrentBaby){
            changeBaby();
        }
    }

    /**
     * Clearing the flag makes visibility changes do nothing until onCreateView runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitView = false;
    }

    /**
     * This balances the register call in onCreate, so the bus stops delivering UserEvent to a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        //EventBus解除注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //界面更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserEvent event) {
        // The subscription runs on the main thread, so subclasses may touch views directly in
        // haveEventMsg.
        haveEventMsg(event);
    }

    private void initView(View view) {
        mBabyNameTv = view.findViewById(R.id.tv_baby_name);
        mBabyNameLayout = view.findViewById(R.id.ll_baby_name);
        mTabLayout = view.findViewById(R.id.ll_tab);
    }

    /**
     * Tapping the name row shows the baby popup anchored to that row, centred horizontally with no
     * offset.
     */
    private void initListener() {
        //宝宝列表
        mBabyNameLayout.setOnClickListener(v -> popView.showBashOfAnchor(mBabyNameLayout, new LayoutGravity(LayoutGravity.CENTER_HORI), 0, 0));

    }

    private void initData() {
        // initBabyInfo runs first because initTabLayout reads currentBabyBean when it builds the
        // request. askIn sets currentPageName before the response arrives, and the callback calls
        // equals on it.
        initBabyInfo();
        //进入育儿默认加载一级问
        askIn();
        initTabLayout();
    }


    /**
     * 初始化底部滑动tab
     */
    protected void initTabLayout() {
        // Rebuilds the bottom tabs from the server list. The handler tears down the old tab views
        // and fragments, adds a fixed measure tab for a born baby, then adds the server tabs.
        // bornIndex is updated only here, on a response.
        TabIndexApi tabIndexApi  = new TabIndexApi(new HttpOnNextListener<List<TabBean>>() {
            @Override
            public void onNext(List<TabBean> list) {
                //获取孕期
                bornIndex = BabyDateUtils.getBornIndex(currentBabyBean.getPregnantOrNot(), currentBabyBean.getChildBirthday());
                // When a tab page is showing, the view returns to the ask page, because every tab
                // fragment is about to be removed.
                if (!currentPageName.equals(ASK_PAGE_NAME)) {
                    askIn();
                }
                //干掉底部滑动条
                if (mTabLayout != null) {
                    mTabLayout.removeAllViews();
                }
                //移除fragment
                for (String key : tabs.keySet()) {
                    Fragment fragment = tabs.get(key);
                    if (fragment != null) {
                        // Each old tab fragment is removed in its own committed transaction.
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.remove(fragment);
                        transaction.commit();
                    }
                }
                // Both maps are emptied after the removals, so they only hold keys for the tabs
                // added below.
                tabs.clear();
                tabTexts.clear();
                //添加底部滑动条
                if ("BORN".equalsIgnoreCase(currentBabyBean.getPregnantOrNot())) {
                    //充填宝宝样式为已出生
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    // For a born baby, the fixed measure tab is added before the server tabs, so
                    // it comes first in the row. It is stored under the key "体测页面".
                    View view = View.inflate(getActivity(), R.layout.baby_tab_menu, null);
                    view.setLayoutParams(layoutParams);
                    ImageView mPicImage = view.findViewById(R.id.iv_pic);
                    TextView mTitleTv = view.findViewById(R.id.tv_title);
                    mTitleTv.setText("体测");
                    Glide.with(BabyBaseFragment.this).load(R.drawable.baby_measure).into(mPicImage);
                    //设置点击事件
                    view.setOnClickListener(view1 -> {
                        selectTab("体测页面");
                    });
                    mTabLayout.addView(view);
                    //保存底部滑动textView
                    tabTexts.put("体测页面", mTitleTv);
                    //保存对应的fragment
                    BabyMeasureFragment babyMeasureFragment = new BabyMeasureFragment();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // The fragment is added hidden, so it only appears when selectTab shows it.
                    transaction.add(R.id.fl_content, babyMeasureFragment).hide(babyMeasureFragment);
                    transaction.commit();
                    tabs.put("体测页面", babyMeasureFragment);
                } else {
                    //充填宝宝样式为未出生
                    if (bornIndex >= 260) {
                        // For a baby not yet born, an index of 260 or more brings up a question
                        // dialog. Confirming opens the baby detail page with currentBabyBean
                        // passed as the "babyBean" parcelable.
                        new MaterialDialog.Builder(getActivity())
                                .title(currentBabyBean.getChildName())
                                .content("今日已超出预产期。宝宝是否已出生？")
                                .positiveText("出生了")
                                .negativeText("还没有")
                                .onPositive((dialog, which) -> {
                                    ARouter.getInstance().build(RouterConstant.Account.PAGER_MANAGE_DETAIL)
                                            .withParcelable("babyBean",currentBabyBean)
                                            .navigation(getActivity());
                                    dialog.dismiss();
                                })
                                .onNegative((dialog, which) -> dialog.dismiss())
                                .show();
                    }
                }
                // The server tabs are appended after whatever the branch above added.
                add(list);
            }
        }, (RxAppCompatActivity) getActivity(),currentBabyBean.getChildBirthday(), currentBabyBean.getPregnantOrNot());
        tabIndexApi .setShowProgress(true);
        tabIndexApi .setCancel(false);
        HttpManager.getInstance().doHttpDeal(tabIndexApi );
    }

    /**
     * 动态添加底部tab
     */
    private void add(List<TabBean> list) {
        // With a null list, no server tabs are added, so the row keeps only the measure tab, if
        // one was added.
        if (list == null){
            return;
        }
        // Every tab uses the same params with weight 1.0, so the tabs share the row's spare width
        // equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        //添加底部滑动条
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.baby_tab_menu, null);
            view.setLayoutParams(layoutParams);
            ImageView mPicImage = view.findViewById(R.id.iv_pic);
            TextView mTitleTv = view.findViewById(R.id.tv_title);
            mTitleTv.setText(list.get(i).getTitle());
            // If the server icon fails to load, the local baby_care drawable is shown instead.
            Glide.with(this).load(list.get(i).getIcon()).error(Glide.with(this).load(R.drawable.baby_care)).into(mPicImage);
            // The lambda needs an effectively final copy of the loop index to look up its own item
            // when clicked.
            int finalI = i;
            //设置点击事件
            view.setOnClickListener(view1 -> {
                selectTab(list.get(finalI).getValue());
            });
            mTabLayout.addView(view);
            //保存底部滑动textView
            tabTexts.put(list.get(i).getValue(), mTitleTv);
            //保存对应的fragment
            BabyTabFragment babyTabFragment = BabyTabFragment.newInstance(list.get(i).getValue());
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fl_content, babyTabFragment).hide(babyTabFragment);
            transaction.commit();
            tabs.put(list.get(i).getValue(), babyTabFragment);
        }
    }

    /**
     * 切换底部滑动tab，再次点击当前tab时回到初始界面
     */
    private void selectTab(String value) {
        // Tapping a different tab hides everything and shows that tab. Tapping the tab already
        // shown goes back to the ask page. For example, with currentPageName "体测页面", tapping 体测
        // again calls askIn.
        if (!currentPageName.equals(value)) {
            currentPageName = value;
            FragmentTransaction transaction = manager.beginTransaction();
            hideFragments(transaction);
            for (String key : tabs.keySet()) {
                if (key.equals(value)) {
                    Fragment fragment = tabs.get(key);
                    if (fragment != null) {
                        transaction.show(fragment);
                        transaction.commit();
                    }
                    TextView textView = tabTexts.get(key);
                    if (textView != null) {
                        // Only the chosen tab's title gets the selected colour. hideFragments has
                        // already reset all the others.
                        textView.setTextColor(0xff559ee9);
                    }
                    break;
                }
            }
        } else {
            askIn();
        }
    }

    /**
     * 底部滑动条选择前，隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The hides are only added to the caller's transaction, and the caller commits it. Every
        // tab title is also reset to the unselected colour 0xff333333.
        if (askFragment != null) {
            transaction.hide(askFragment);
        }
        for (String key : tabs.keySet()) {
            Fragment fragment = tabs.get(key);
            TextView textView = tabTexts.get(key);
            if (fragment != null) {
                transaction.hide(fragment);
            }
            if (textView != null) {
                textView.setTextColor(0xff333333);
            }
        }
    }

    /**
     * 切换到初始界面
     */
    protected void askIn() {
        // The ask fragment is created and added on first use, and only shown after that. Because
        // hideFragments resets every title colour, no tab stays highlighted here.
        currentPageName = ASK_PAGE_NAME;
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragments(transaction);
        if (askFragment == null) {
            askFragment = new BabyAskFragment();
            transaction.add(R.id.fl_content, askFragment);
        } else {
            transaction.show(askFragment);
        }
        transaction.commit();
    }

    //初始化宝宝信息，区分孕期
    protected abstract void initBabyInfo();
    //改变宝宝
    protected abstract void changeBaby();
    //选择新宝宝
    protected abstract void choseNewBaby(BabyBean bean);
    //接收用户信息改变的EventBus事件
    protected abstract void haveEventMsg(UserEvent event);
}
