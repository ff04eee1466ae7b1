/*
 * Shows one baby's details, taken from the "babyBean" parcelable extra, and lets the user change
 * the birthday or due date and mark a pregnant entry as born. initListener makes the birth row
 * open a bottom date-picker dialog; picker changes go through onDateChanged into year, month, day
 * and born, and the confirm button hands born to showConfirmDate. The born path in initData and
 * showConfirmDate each confirm in a dialog and then send a request. On success they write the
 * returned baby into the stored user's baby list and into the current baby when the ids match.
 * Then they relaunch the main activity in a cleared task.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.utils.wangx.BabyUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.api.manage.UpDateBornApi;
import com.pelnevo.xiyuan_account.api.manage.UpdateDateApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.xiyuan_account.utils.Utils;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 宝宝详情 ui
 */
@Route(path = "/account/manage/detail")
public class BabyManageDetailActivity extends AccountBaseActivity implements DatePicker.OnDateChangedListener {

    private TextView mTitleTv;

    private TextView mDateTv;
    private TextView mBornTv;

    private TextView mNameTv;
    private TextView mSexTv;
    private TextView mWeightTv;
    private TextView mHeightTv;
    private TextView mHeadTv;

    private TextView mStateTv;

    private LinearLayout mBornLayout;
    private LinearLayout mStateLayout;

    private CircleImageView mPortraitImage;

    /**
     * Built on the first choseDateDialog call and reused after that, together with
     * mDialogBornPicker and mDialogBornTv.
     */
    private Dialog mDialog;
    private DatePicker mDialogBornPicker;
    private TextView mDialogBornTv;

    /**
     * The picker's selected date, with month kept 1-based (1–12); DatePicker itself uses 0–11.
     */
    private int year;
    private int month;
    private int day;

    /**
     * The selected date as year-month-day, with month and day passed through Utils.formatZero.
     * showConfirmDate compares it to the baby's birthday string, so both must use the same format
     * for the no-change check to work.
     */
    private String born;

    /**
     * The baby being shown. initData fails without it, and every update request uses its id.
     */
    private BabyBean babyBean;


    @Override
    protected int getLayout() {
        return R.layout.account_ac_manage_detail;
    }

    @Override
    protected void initView() {

        mTitleTv = findViewById(R.id.tv_nav_title);
        mDateTv = findViewById(R.id.tv_date);
        mBornTv = findViewById(R.id.tv_born);
        mNameTv = findViewById(R.id.tv_name);
        mSexTv = findViewById(R.id.tv_sex);
        mWeightTv = findViewById(R.id.tv_weight);
        mHeightTv = findViewById(R.id.tv_height);
        mHeadTv = findViewById(R.id.tv_head);
        mStateTv = findViewById(R.id.tv_state);

        mBornLayout = findViewById(R.id.ll_born);
        mStateLayout = findViewById(R.id.ll_state);

        mPortraitImage = findViewById(R.id.iv_portrait);

    }

    @Override
    protected void initListener() {
        // Tapping the birth row opens the date picker for either state; choseDateDialog picks the
        // allowed range from the baby's state.
        mBornLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseDateDialog();
            }
        });
    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_baby_manage);

        // Throws if the extra is missing, so every launcher of this route must pass the baby under
        // "babyBean".
        babyBean = getIntent().getParcelableExtra("babyBean");
        if (babyBean == null) {
            throw new IllegalArgumentException("can not find babyBean");
        }

        /**
         * 需要展示头像 状态
         */
        {
            // Shows the default portrait if the picture fails to load.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.account_portrait);

            Glide.with(this)
                    .load(babyBean.getChildPicture())
                    .apply(options)
                    .into(mPortraitImage);

            // Only "BORN", in any letter case, counts as born; any other value, including null,
            // falls into the pregnant branch. Only that branch relabels the date row and makes the
            // state row clickable.
            if ("BORN".equalsIgnoreCase(babyBean.getPregnantOrNot())) {
                mStateTv.setText("已出生");
            }else {
                mStateTv.setText("怀孕中");
                mDateTv.setText("预  产  期");

                mStateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MaterialDialog.Builder(BabyManageDetailActivity.this)
                                .title("是否出生")
                                .content("宝宝的周龄会被重新计算，需要重启APP客户端")
                                .positiveText("确定")
                                .negativeText("我再想想")
                                .onPositive((dialog, which) -> {

                                    // Sends the baby id, today's date from 获取今天日期 and "BORN". So
                                    // marking a baby born also sets its birthday to the day of the
                                    // tap.
                                    UpDateBornApi upDateBornApi = new UpDateBornApi(new HttpOnNextListener<BabyBean>() {
                                        @Override
                                        public void onNext(BabyBean updatedBaby) {

                                            /**
                                             * 当前activity操作
                                             */
                                            mStateTv.setText("已出生");
                                            // Switches the date label back from the due-date text,
                                            // because after this the date shown is the birthday.
                                            mDateTv.setText("出生日期");
                                            mBornTv.setText(updatedBaby.getChildBirthday());

                                            /**
                                             * 将更新后的宝宝信息存储至本地
                                             */
                                            UserBean user = UserUtils.getInstance().getUser();
                                            // Copies the new status and birthday into the first
                                            // list entry whose id matches. If no entry matches,
                                            // the list is stored back unchanged.
                                            List<BabyBean> babyInfoList = user.getBabyInfoList();
                                            for (int i = 0 ; i < babyInfoList.size() ; i++) {
                                                if (updatedBaby.getId().equals(babyInfoList.get(i).getId())) {
                                                    babyInfoList.get(i).setPregnantOrNot(updatedBaby.getPregnantOrNot());
                                                    babyInfoList.get(i).setChildBirthday(updatedBaby.getChildBirthday());
                                                    break;
                                                }
                                            }
                                            user.setBabyInfoList(babyInfoList);
                                            UserUtils.getInstance().setUser(user);

                                            /**
                                             * 同步当前宝宝信息
                                             */
                                            BabyBean baby = BabyUtils.getInstance().getBaby();
                                            // The current baby is only rewritten when it is the
                                            // one just updated; otherwise it is left as it was.
                                            if (baby.getId().equals(updatedBaby.getId())) {
                                                baby.setPregnantOrNot(updatedBaby.getPregnantOrNot());
                                                baby.setChildBirthday(updatedBaby.getChildBirthday());
                                                // The main activity is then opened with NEW_TASK and
                                                // CLEAR_TASK, which drops this screen and the rest
                                                // of the back stack so the main screen is rebuilt
                                                // from the updated data.
                                                BabyUtils.getInstance().setBaby(baby);
                                            }

                                            /**
                                             * 刷新主页面
                                             */
                                            ARouter.getInstance()
                                                    .build(RouterConstant.MAIN_ACTIVITY)
                                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                    .withTransition(R.anim.page_from_right, R.anim.page_to_left)
                                                    .navigation(BabyManageDetailActivity.this);


                                        }
                                    }, BabyManageDetailActivity.this, babyBean.getId(), 获取今天日期(), "BORN");

                                    // The confirm dialog closes as soon as the request is queued.
                                    // Nothing here reacts to a failed request, so the screen stays
                                    // unchanged in that case.
                                    HttpManager.getInstance().doHttpDeal(upDateBornApi);
                                    dialog.dismiss();
                                })
                                .onNegative((dialog, which) -> dialog.dismiss())
                                .show();
                    }
                });

            }

        }

        // These fields are filled for both born and pregnant babies.
        mBornTv.setText(babyBean.getChildBirthday());
        mNameTv.setText(babyBean.getChildName());
        // Any sex value other than "MAN", in any case and including null, is shown as the female
        // label.
        mSexTv.setText("MAN".equalsIgnoreCase(babyBean.getChildSex()) ? "男" : "女");
        // "0.0" always prints one decimal, so 50 shows as "50.0cm" and 3.14 as "3.1cm".
        mHeightTv.setText(new DecimalFormat("0.0").format(babyBean.getChildHeight()) + "cm");
        mHeadTv.setText(new DecimalFormat("0.0").format(babyBean.getHeadCircumference()) + "cm");
        mWeightTv.setText(new DecimalFormat("0.0").format(babyBean.getChildWeight()) + "kg");

    }

    /**
     * 选择日期
     */
    private void choseDateDialog() {

        // The dialog and its listeners are created once. Later calls only reset the date and
        // range.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.account_MyDateDialog);

            mDialog.setCancelable(true);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.account_dialog_chose_date);

            mDialogBornPicker = mDialog.findViewById(R.id.dp_born);
            // Keeps the picker's inner fields from taking focus, so the date changes only through
            // the picker's own scrolling.
            mDialogBornPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

            mDialogBornTv = mDialog.findViewById(R.id.tv_born);

            mDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });

            mDialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads born when the button is pressed, so it gets the last value written by
                    // choseDateDialog or onDateChanged.
                    showConfirmDate(born);
                    mDialog.dismiss();
                }
            });

            // Shows the dialog as a full-width sheet anchored to the bottom of the screen.
            Window window = mDialog.getWindow();
            if (null != window) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.account_DialogBottom);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        // Each opening starts from today rather than the stored birthday. If the user confirms
        // without scrolling, today's date is what showConfirmDate receives.
        year = Calendar.getInstance().get(Calendar.YEAR);
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        born = String.format("%s-%s-%s", year, Utils.formatZero(month), Utils.formatZero(day));

        // DatePicker months are 0-based, hence month - 1; passing this makes onDateChanged receive
        // every change.
        mDialogBornPicker.init(year, month - 1, day, this);

        mDialogBornTv.setText(born);

        // A born baby may pick from a fixed number of milliseconds before now up to now. A
        // pregnant baby may pick from just before now up to a fixed span after now.
        if ("BORN".equalsIgnoreCase(babyBean.getPregnantOrNot())) {
            mDialogBornPicker.setMinDate(System.currentTimeMillis() - 94521600000L);
            mDialogBornPicker.setMaxDate(System.currentTimeMillis());
        }else {
            mDialogBornPicker.setMinDate(System.currentTimeMillis() - 1000L);
            mDialogBornPicker.setMaxDate(System.currentTimeMillis() + 22377600000L);
        }

        mDialog.show();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // The parameters shadow the fields, hence this. The month is made 1-based again, so
        // monthOfYear 0 gives month 1.
        this.year = year;
        this.month = monthOfYear + 1;
        this.day = dayOfMonth;
        born = String.format("%s-%s-%s", year, Utils.formatZero(month), Utils.formatZero(day));

        mDialogBornTv.setText(born);
    }

    private void showConfirmDate(String date) {

        // Picking the date already stored shows no dialog and sends no request.
        if (babyBean.getChildBirthday().equals(date)) return;

        new MaterialDialog.Builder(this)
                .title("日期变更")
                .content("宝宝的周龄会被重新计算，需要重启APP客户端")
                .positiveText("确定")
                .negativeText("我再想想")
                .onPositive((dialog, which) -> {

                    // Sends the baby id and the new date. On success only the birthday is copied
                    // into the stored list and current baby, and the pregnancy status is left as
                    // it was, unlike the born path in initData.
                    UpdateDateApi updateDateApi = new UpdateDateApi(new HttpOnNextListener<BabyBean>() {
                        @Override
                        public void onNext(BabyBean updatedBaby) {

                            /**
                             * 当前activity操作
                             */
                            mBornTv.setText(updatedBaby.getChildBirthday());

                            /**
                             * 将更新后的宝宝信息存储至本地
                             */
                            UserBean user = UserUtils.getInstance().getUser();
                            List<BabyBean> babyInfoList = user.getBabyInfoList();
                            for (int i = 0 ; i < babyInfoList.size() ; i++) {
                                if (updatedBaby.getId().equals(babyInfoList.get(i).getId())) {
                                    babyInfoList.get(i).setChildBirthday(updatedBaby.getChildBirthday());
                                    break;
                                }
                            }
                            user.setBabyInfoList(babyInfoList);
                            UserUtils.getInstance().setUser(user);

                            /**
                             * 同步当前宝宝信息
                             */
                            BabyBean baby = BabyUtils.getInstance().getBaby();
                            if (baby.getId().equals(updatedBaby.getId())) {
                                baby.setChildBirthday(updatedBaby.getChildBirthday());
                                BabyUtils.getInstance().setBaby(baby);
                            }

                            /**
                             * 刷新主页面
                             */
                            ARouter.getInstance()
                                    .build(RouterConstant.MAIN_ACTIVITY)
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .withTransition(R.anim.page_from_right, R.anim.page_to_left)
                                    .navigation(BabyManageDetailActivity.this);


                        }
                    }, this, babyBean.getId(), date);

                    // As in the born path, the dialog closes right after the request is queued,
                    // without waiting for its result.
                    HttpManager.getInstance().doHttpDeal(updateDateApi);
                    dialog.dismiss();
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 获取现在的日期
     */
    private String 获取今天日期() {
        // Formats the current time as yyyy-MM-dd in the device's default time zone.
        return (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(System.currentTimeMillis()));
    }
}
