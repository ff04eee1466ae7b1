/*
 * Lets the user pick a baby's sex by tapping one of two images, then opens BabyManageBornActivity
 * with the picUrl, period and isFirst extras this screen received plus the chosen sex. initData
 * must run before any click, because it reads those extras and throws when picUrl or period is
 * missing.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;

public class BabyManageSexActivity extends AccountBaseActivity implements View.OnClickListener {
    private TextView mTitleTv;
    private ImageView mManImage, mWomanImage;

    private String picUrl, period;
    private boolean isFirst;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_manage_sex;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mManImage = findViewById(R.id.iv_man);
        mWomanImage = findViewById(R.id.iv_woman);
    }

    @Override
    protected void initListener() {
        mManImage.setOnClickListener(this);
        mWomanImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText(getResources().getString(R.string.account_baby_sex));
        picUrl = getIntent().getStringExtra("picUrl");
        period = getIntent().getStringExtra("period");
        // isFirst falls back to false when the extra is absent; only picUrl and period are
        // required.
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        if (picUrl == null) {
            throw new IllegalArgumentException("con not find picUrl");
        }
        if (period == null) {
            throw new IllegalArgumentException("con not find period");
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, BabyManageBornActivity.class);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("period", period);
        intent.putExtra("isFirst", isFirst);
        // Only the two images get this listener, so one branch sets sex; a click from any other
        // view id would start the next screen with no sex extra.
        if (view.getId() == R.id.iv_man) {
            intent.putExtra("sex", "MAN");
        } else if (view.getId() == R.id.iv_woman) {
            intent.putExtra("sex", "WOMAN");
        }
        startActivity(intent);
        overridePendingTransition(R.anim.page_from_right, R.anim.page_to_left);
    }
}
