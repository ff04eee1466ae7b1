/*
 * Lets the user choose between a born and a pregnant baby in the add-baby flow. Either image opens
 * BabyManageSexActivity with the received picUrl and isFirst plus a "period" extra of "BORN" or
 * "PREGNANT". Choosing pregnant is refused when 是否有怀孕中宝宝 finds an existing pregnant entry.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;

import java.util.List;

/**
 * 选择宝宝生长期
 */
public class BabyManagePeriodActivity extends AccountBaseActivity implements View.OnClickListener {

    private TextView mTitleTv;
    private ImageView mBornImage;
    private ImageView mPregnantImage;

    private String picUrl;

    /**
     * Defaults to false when the extra is absent. When true, the pregnant check is skipped.
     */
    private boolean isFirst;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_manage_period;
    }

    @Override
    protected void initView() {

        mTitleTv = findViewById(R.id.tv_nav_title);
        mBornImage = findViewById(R.id.iv_born);
        mPregnantImage = findViewById(R.id.iv_pregnant);

    }

    @Override
    protected void initListener() {

        mBornImage.setOnClickListener(this);
        mPregnantImage.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        mTitleTv.setText(getResources().getString(R.string.account_baby_period));

        picUrl = getIntent().getStringExtra("picUrl");
        isFirst = getIntent().getBooleanExtra("isFirst", false);

        // A missing picUrl throws, so the picture step must always pass one.
        if (picUrl == null) {
            throw new IllegalArgumentException("con not find picUrl");
        }

    }

    @Override
    public void onClick(View view) {
        /**
         * 如果是添加宝宝而已存在待产期宝宝 提示无法添加
         */
        if (view.getId() == R.id.iv_pregnant && 是否有怀孕中宝宝()) {
            // Only the pregnant choice is checked; the born choice always goes on.
            ToastUtils.show("您已添加预产期宝宝，无法再次添加");
            return;
        }

        Intent intent = new Intent(this, BabyManageSexActivity.class);

        intent.putExtra("picUrl", picUrl);
        intent.putExtra("isFirst", isFirst);

        // Only the two images have this listener, so one of the two period values is always set.
        if (view.getId() == R.id.iv_born) {
            intent.putExtra("period", "BORN");
        }else if (view.getId() == R.id.iv_pregnant) {
            intent.putExtra("period", "PREGNANT");
        }

        startActivity(intent);
        overridePendingTransition(R.anim.page_from_right, R.anim.page_to_left);
    }


    /**
     * 是否有待产期宝宝
     */
    private boolean 是否有怀孕中宝宝() {
        // For the first baby the stored user is not read at all and the answer is false.
        if (isFirst) return false;
        UserBean user = UserUtils.getInstance().getUser();
        List<BabyBean> babyBeanList = user.getBabyInfoList();
        for (int i = 0 ; i < babyBeanList.size() ; i++) {
            // Any entry whose status is not "BORN", in any case and including null, counts as a
            // pregnant baby and stops the scan.
            if (!"BORN".equalsIgnoreCase(babyBeanList.get(i).getPregnantOrNot())) {
                return true;
            }
        }
        return false;
    }

}
