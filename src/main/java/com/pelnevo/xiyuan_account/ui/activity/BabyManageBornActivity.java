/*
 * Lets the user pick the baby's birth date, or the expected due date for any other period, and
 * forwards it with the earlier choices to BabyManageNameActivity. The picker starts at today.
 * onDateChanged keeps year, month, day and the display string born in step with the picker.
 * onClick copies picUrl, period, sex, isFirst and born into the next intent.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.xiyuan_account.utils.Utils;

import java.util.Calendar;

public class BabyManageBornActivity extends AccountBaseActivity implements View.OnClickListener, DatePicker.OnDateChangedListener {
    private TextView mFunTv;
    private DatePicker mBornPicker;
    private TextView mBornTv;
    private int year;
    private int month;
    private int day;
    private String born;
    private TextView mTitleTv;
    private String period;
    private String picUrl;
    private String sex;
    private boolean isFirst;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_manage_born;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mFunTv = findViewById(R.id.tv_nav_fun);
        mBornPicker = findViewById(R.id.dp_born);
        mBornTv = findViewById(R.id.tv_born);
        // Extras are read here, before the picker setup below that depends on period; picUrl,
        // period and sex are required, and a missing one throws.
        picUrl = getIntent().getStringExtra("picUrl");
        period = getIntent().getStringExtra("period");
        sex = getIntent().getStringExtra("sex");
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        if (picUrl == null) {
            throw new IllegalArgumentException("can not find picUrl");
        }
        if (period == null) {
            throw new IllegalArgumentException("can not find period");
        }
        if (sex == null) {
            throw new IllegalArgumentException("can not find sex");
    }

        year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar months are 0-based, so month is kept 1-based for display and passed as month -
        // 1 to DatePicker.init.
        month = (Calendar.getInstance().get(Calendar.MONTH) + 1);
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        born = year + "年" + Utils.formatZero(month) + "月" + Utils.formatZero(day) + "日";
        mBornPicker.init(year, month - 1, day, this);
        if ("BORN".equalsIgnoreCase(period)) {
            long nowtime = System.currentTimeMillis();
            // 1094 days in milliseconds is 94,521,600,000; the L on the last factor makes that
            // final multiply long. Birth dates range from about three years back up to now.
            long yeartime = (3 * 365 - 1) * 24 * 60 * 60 * 1000L;// 约3年
            mBornPicker.setMinDate(nowtime - yeartime);
            mBornPicker.setMaxDate(System.currentTimeMillis());
            mTitleTv.setText("设置宝宝出生日期");
        } else {
            // Due dates range from one second before now, which keeps today's initial value
            // selectable, up to 259 days ahead (22,377,600,000 ms); that only fits because the
            // last factor is long.
            mBornPicker.setMinDate(System.currentTimeMillis() - 1000);
            mBornPicker.setMaxDate(System.currentTimeMillis() + 259 * 24 * 60 * 60 * 1000L);
            mTitleTv.setText("设置宝宝预产期");
        }
        // Keeps the picker's inner fields from taking focus, so the date is changed by scrolling
        // rather than typed.
        mBornPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void initListener() {
        mFunTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mFunTv.setText("下一步");
        mFunTv.setVisibility(View.VISIBLE);
        mBornTv.setText(born);

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        month = monthOfYear + 1;
        day = dayOfMonth;
        born = year + "年" + Utils.formatZero(month) + "月" + Utils.formatZero(day) + "日";
        mBornTv.setText(born);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(BabyManageBornActivity.this, BabyManageNameActivity.class);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("period", period);
        intent.putExtra("sex", sex);
        intent.putExtra("isFirst", isFirst);
        // This class registers only mFunTv, and born is added only for that view id; the other
        // extras are always copied.
        if (view.getId() == R.id.tv_nav_fun) {
            intent.putExtra("born", born);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.page_from_right, R.anim.page_to_left);
    }
}
