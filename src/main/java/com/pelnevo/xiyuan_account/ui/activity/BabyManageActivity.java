/*
 * Shows the signed-in user's babies in a vertical list and lets the user start adding another one.
 * initData asks the server for the list through ManageApi, using the current user id. The response
 * replaces babyBeans and is passed to the adapter by initLayout. The add action opens
 * BabyManagePicActivity unless three babies are already listed. A baby saved later in the flow
 * comes back through onNewIntent under the "babyBean" extra, where it is appended to babyBeans and
 * its row is inserted.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.adapter.BabyManageAdapter;
import com.pelnevo.xiyuan_account.api.manage.ManageApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/account/manage")
public class BabyManageActivity extends AccountBaseActivity implements View.OnClickListener {
    /**
     * Starts as an empty list, so the size check in onClick and the appends in onNewIntent work
     * before any server response arrives; it is replaced by a non-null server list.
     */
    private List<BabyBean> babyBeans = new ArrayList<>();
    private TextView mTitleTv;
    private TextView mFunTv;
    private RecyclerView mRecycler;
    private BabyManageAdapter babyManageAdapter;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // BabyManageAddActivity starts this activity with the saved baby under this key after a
        // successful save.
        BabyBean babyBean = intent.getParcelableExtra("babyBean");
        // Does nothing when the adapter is not built yet or the intent carries no baby.
        if(babyManageAdapter != null && babyBean != null){
            babyBeans.add(babyBean);
            // The new baby is appended last, so with two babies already listed it is inserted at
            // position 2.
            babyManageAdapter.notifyItemInserted(babyBeans.size() - 1);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.account_ac_manage;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mFunTv = findViewById(R.id.tv_nav_fun);
        mRecycler = findViewById(R.id.recyclerView);
        babyManageAdapter = new BabyManageAdapter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(babyManageAdapter);
    }

    @Override
    protected void initListener() {
        mFunTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_baby_manage);
        mFunTv.setText("添加");
        getBabyManageData();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_nav_fun){
            // The count includes babies appended in onNewIntent: once a third one arrives the size
            // is 3, and the next tap only shows the limit toast.
            if(babyBeans.size() >= 3){
                ToastUtils.show("已达到宝宝数量的最大上限");
                return;
            }
            startActivityByAnim(BabyManagePicActivity.class);
        }
    }

    @Override
    public void onClickNavBack(View view) {
        ARouter.getInstance().build(RouterConstant.MAIN_ACTIVITY)
                .withTransition(R.anim.page_from_left, R.anim.page_to_right)
                .navigation(this);
    }

    /**
     * 获取宝宝信息
     * */
    private void getBabyManageData() {
        ManageApi manageApi = new ManageApi(new HttpOnNextListener<List<BabyBean>>() {
            @Override
            public void onNext(List<BabyBean> list) {
                if (list != null) {
                    // A null response keeps the current list, so initLayout then sees the empty
                    // starting list and shows the no-data toast.
                    babyBeans = list;
                }
                initLayout(babyBeans);
            }
        }, this, UserUtils.getInstance().getUser().getUserId());
        HttpManager.getInstance().doHttpDeal(manageApi);
    }

    /**
     * 显示已有宝宝数据
     */
    private void initLayout(List<BabyBean> babyBeans) {
        // The parameter shadows the field; on an empty list the method returns before touching the
        // add button or the adapter.
        if (babyBeans == null || babyBeans.size() == 0) {
            ToastUtils.show("没有宝宝信息");
            return;
        }
        // The add button is switched from INVISIBLE to VISIBLE only on this path, which is reached
        // only with at least one baby.
        if (mFunTv.getVisibility() == View.INVISIBLE) {
            mFunTv.setVisibility(View.VISIBLE);

        }
        babyManageAdapter.addList(babyBeans);
    }


}
