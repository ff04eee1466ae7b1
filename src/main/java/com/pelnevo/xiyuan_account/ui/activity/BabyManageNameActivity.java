/*
 * Nickname step of the add-baby flow. initData reads picUrl, period, sex, born and isFirst from
 * the intent, and pressing the title bar's next button forwards all of them plus the trimmed name
 * to BabyManageAddActivity.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.base.SoftKeyBoardActivity;

/**
 * 选择宝宝昵称
 */
public class BabyManageNameActivity extends SoftKeyBoardActivity implements View.OnClickListener {

    private TextView mTitleTv;
    private TextView mFunTv;
    private EditText mNameEt;

    private String picUrl;
    private String period;
    private String sex;
    private String born;
    private String name;

    /**
     * Defaults to false when the extra is absent; it is only passed on to the next step.
     */
    private boolean isFirst;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_manage_name;
    }

    @Override
    protected void initView() {

        mTitleTv = findViewById(R.id.tv_nav_title);
        mFunTv = findViewById(R.id.tv_nav_fun);
        mNameEt = findViewById(R.id.et_name);

    }

    @Override
    protected void initListener() {

        mFunTv.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        mTitleTv.setText(getResources().getString(R.string.account_baby_name));
        mFunTv.setText("下一步");
        mFunTv.setVisibility(View.VISIBLE);

        picUrl = getIntent().getStringExtra("picUrl");
        period = getIntent().getStringExtra("period");
        sex = getIntent().getStringExtra("sex");
        born = getIntent().getStringExtra("born");
        isFirst = getIntent().getBooleanExtra("isFirst", false);

        // A missing picUrl, period, sex or born extra throws, so the screen that opens this one
        // must supply all four.
        if (picUrl == null) {
            throw new IllegalArgumentException("can not find picUrl");
        }

        if (period == null) {
            throw new IllegalArgumentException("can not find period");
        }

        if (sex == null) {
            throw new IllegalArgumentException("can not find sex");
        }

        if (born == null) {
            throw new IllegalArgumentException("con not find born");
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_nav_fun) {

            // Trimming makes a name of only spaces count as empty and show the prompt instead of
            // moving on.
            name = mNameEt.getText().toString().trim();
            if (name.length() == 0) {
                ToastUtils.show("请输入宝宝昵称");
                return;
            }

            // Passes the same keys it received, plus "name", so the next screen sees everything
            // chosen so far.
            Intent intent = new Intent(this, BabyManageAddActivity.class);

            intent.putExtra("picUrl", picUrl);
            intent.putExtra("period", period);
            intent.putExtra("sex", sex);
            intent.putExtra("born", born);
            intent.putExtra("name", name);
            intent.putExtra("isFirst", isFirst);
            startActivity(intent);
            overridePendingTransition(R.anim.page_from_right, R.anim.page_to_left);
        }
    }
}
