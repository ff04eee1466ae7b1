/*
 * Shows the measure page for the baby that the parent BabyFragment holds. It shows head
 * circumference and weight as text with a status label, and height on the ScaleView. Data is
 * requested once the activity is created and again on each pull-to-refresh, and each non-null
 * response fills the views.
 */
package com.pelnevo.xiyuan_baby.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.xiyuan_baby.api.MeasureApi;
import com.pelnevo.xiyuan_baby.bean.MeasureBean;
import com.pelnevo.xiyuan_baby.ui.widget.ScaleView;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.text.DecimalFormat;

/**
 * 育儿模块 体测 界面
 */
public class BabyMeasureFragment extends Fragment implements OnRefreshListener {
    //刷新
    private SmartRefreshLayout mSmartView;
    /**
     * Taken from the parent in onCreate, so this fragment only works as a child of BabyFragment.
     */
    private BabyBean currentBabyBean;
    private ScaleView scaleView;

    private TextView mHeadTv, mHeadStateTv;
    private TextView mWeightTv, mWeightStateTv;
    private ImageView mPicImage;

    /**
     * This holds the last non-null response, and a null response leaves it and the views
     * unchanged.
     */
    private MeasureBean measureBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent is cast to BabyFragment, so any other parent makes this cast throw. A parent
        // with no current baby makes onCreate throw instead.
        currentBabyBean = ((BabyFragment) getParentFragment()).getCurrentBabyBean();
        if (currentBabyBean == null) {
            throw new IllegalArgumentException("can not find baby");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baby_fm_measure, container, false);
        mSmartView = view.findViewById(R.id.smartView);
        scaleView = view.findViewById(R.id.scaleView);

        mHeadTv = view.findViewById(R.id.tv_head);
        mHeadStateTv = view.findViewById(R.id.tv_head_state);

        mWeightTv = view.findViewById(R.id.tv_weight);
        mWeightStateTv = view.findViewById(R.id.tv_weight_state);

        mPicImage = view.findViewById(R.id.iv_pic);
        // Only the blurred background drawable is loaded into this image.
        Glide.with(this).load(R.drawable.baby_measure_blur_background).into(mPicImage);

        //刷新控件监听
        mSmartView.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request is sent here, after onCreateView, because the response writes into the
        // views found there.
        getMeasureInfo();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //刷新页面，同时刷新体测界面数据
        getMeasureInfo();
        // The refresh indicator is closed right after the request is sent, without waiting for the
        // data to arrive.
        mSmartView.finishRefresh();
    }

    /**
     * 获取体测数据
     */
    private void getMeasureInfo() {
        MeasureApi measureApi = new MeasureApi(new HttpOnNextListener<MeasureBean>() {
            @Override
            public void onNext(MeasureBean bean) {
                if (bean != null) {
                    measureBean = bean;
                    initLayout(measureBean);
                }
            }
        }, (RxAppCompatActivity) getActivity(), currentBabyBean.getId());
        HttpManager.getInstance().doHttpDeal(measureApi);
    }

    //填充布局
    private void initLayout(MeasureBean bean) {
        //头围
        if (bean.getHeadCircumference() != null) {
            // Each value is written only when present, so a missing field keeps the earlier text.
            // The pattern "0.0" gives one decimal, for example 42.36 shows as "42.4cm".
            mHeadTv.setText(new DecimalFormat("0.0").format(bean.getHeadCircumference()) + "cm");
        }
        if (bean.getHeadCircumferenceStatus() != null) {
            mHeadStateTv.setText(getStatus(bean.getHeadCircumferenceStatus()));
        }
        //体重
        if (bean.getWeight() != null) {
            mWeightTv.setText(new DecimalFormat("0.0").format(bean.getWeight()) + "kg");
        }

        if (bean.getWeightStatus() != null) {
            mWeightStateTv.setText(getStatus(bean.getWeightStatus()));
        }
        //身高
        if (bean.getHeight() != null && bean.getHeightStatus() != null) {
            // Height is scaled by ten and truncated to an int before being passed to the scale,
            // for example 75.46 becomes 754.
            scaleView.setProgress((int) (bean.getHeight() * 10.0), bean.getHeightStatus());
        }
    }

    /**
     * @param status 状态
     * @return 状态说明
     */
    public static String getStatus(String status) {
        // The status must not be null, because a switch on a null String throws
        // NullPointerException, which is why callers check first. Codes "1" to "7" map to labels,
        // with "6" and "7" both giving 异常, and any other code gives 无状态.
        switch (status) {
            case "1":
                status = "正常";
                break;
            case "2":
                status = "偏高";
                break;
            case "3":
                status = "偏低";
                break;
            case "4":
                status = "高";
                break;
            case "5":
                status = "低";
                break;
            case "6":
                status = "异常";
                break;
            case "7":
                status = "异常";
                break;
            default:
                status = "无状态";
                break;
        }
        return status;
    }
}
