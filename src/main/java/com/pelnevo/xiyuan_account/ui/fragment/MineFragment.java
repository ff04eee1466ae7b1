package com.pelnevo.xiyuan_account.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.event.CityEvent;
import com.pelnevo.common.event.UserEvent;
import com.pelnevo.common.utils.wangx.CityUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.api.bill.MoneyApi;
import com.pelnevo.xiyuan_account.api.message.HaveMessageApi;
import com.pelnevo.xiyuan_account.api.vip.VipDetailApi;
import com.pelnevo.xiyuan_account.bean.VipBean;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zarouter.RouterUtils;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment implements View.OnClickListener {

    private TextView mNameTv;
    private TextView mLevelTv;
    private TextView mMoneyTv;
    private TextView mGpsTv;
    private CircleImageView mPortraitImage;
    private ImageView mSettingImage;
    private ImageView mShoppingImage;
    private LinearLayout mVipLayout;
    private View mRedPoint;

    private VipBean vipBean;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // May run before onCreateView or after onDestroyView. The VIP listener null-checks its
        // views for that reason.
        super.setUserVisibleHint(isVisibleToUser);
        // update data when viewpager switch data
        if (isVisibleToUser && UserUtils.getInstance().getUser() != null) {
            UserBean bean = UserUtils.getInstance().getUser();
            updateInfo(bean);
            checkMessge();
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fm_mine, container, false);
        initView(view);
        initListener(view);
        initData();
        // Registered only after initData succeeds and unregistered in onDestroyView, so each
        // created view gets one registration.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        // Rechecks unread messages on every return to this screen, for example after leaving the
        // message page.
        super.onResume();
        checkMessge();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent userEvent) {
        // Events without a user are dropped, so the header keeps the last user.
        if (userEvent.getUserBean() != null) {
            initLayout(userEvent.getUserBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(CityEvent cityEvent) {
        // A null address is ignored, so the previous city text stays.
        if (cityEvent.getAddress() != null && mGpsTv != null) {

            mGpsTv.setText(cityEvent.getAddress());
        }
    }

    private void initView(View view) {
        mNameTv = view.findViewById(R.id.tv_name);
        mLevelTv = view.findViewById(R.id.tv_level);
        mMoneyTv = view.findViewById(R.id.tv_money);
        mGpsTv = view.findViewById(R.id.tv_gps);
        mPortraitImage = view.findViewById(R.id.iv_portrait);
        mSettingImage = view.findViewById(R.id.iv_setting);
        mShoppingImage = view.findViewById(R.id.iv_shopping);
        mVipLayout = view.findViewById(R.id.ll_viprecord);
        mRedPoint = view.findViewById(R.id.v_point);

        // Tints both toolbar icons white whatever colours their drawables have.
        mSettingImage.setColorFilter(Color.WHITE);
        mShoppingImage.setColorFilter(Color.WHITE);
    }

    private void initListener(View view) {
        view.findViewById(R.id.ll_account).setOnClickListener(this);
        view.findViewById(R.id.ll_manage).setOnClickListener(this);
        view.findViewById(R.id.ll_question).setOnClickListener(this);
        view.findViewById(R.id.ll_lessons).setOnClickListener(this);
        view.findViewById(R.id.ll_service).setOnClickListener(this);
        view.findViewById(R.id.ll_viprecord).setOnClickListener(this);
        view.findViewById(R.id.ll_activity).setOnClickListener(this);
        view.findViewById(R.id.ll_collect).setOnClickListener(this);
        view.findViewById(R.id.ll_message).setOnClickListener(this);
        view.findViewById(R.id.ll_feedback).setOnClickListener(this);
        view.findViewById(R.id.ll_level).setOnClickListener(this);
        view.findViewById(R.id.ll_money).setOnClickListener(this);
        view.findViewById(R.id.ll_gps).setOnClickListener(this);
        view.findViewById(R.id.iv_setting).setOnClickListener(this);
        view.findViewById(R.id.iv_shopping).setOnClickListener(this);
    }

    /**
     * Throws when no user is cached, after clearing the stored user, so onCreateView fails before
     * registering with EventBus. Every later use of getUser().getUserId() relies on this check.
     */
    private void initData() {
        if (UserUtils.getInstance().getUser() == null) {
            UserUtils.getInstance().clearUser();
            throw new IllegalArgumentException("can not find user");
        }
        // With no cached city, the GPS row shows a fixed placeholder label until a CityEvent
        // arrives.
        if (CityUtils.getInstance().getCity() == null) {
            mGpsTv.setText("未知");
        } else {
            mGpsTv.setText(CityUtils.getInstance().getCity().getName());
        }
        // The cached user is drawn first, so name, balance and portrait show before updateInfo's
        // requests return and replace the balance.
        initLayout(UserUtils.getInstance().getUser());
        updateInfo(UserUtils.getInstance().getUser());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_account) {
            // Throws NullPointerException if a click arrives while the fragment is detached from
            // its activity.
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_ACCOUNT);
        } else if (view.getId() == R.id.ll_manage) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_MANAGE);
        } else if (view.getId() == R.id.ll_question) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_QUESTION);
        } else if (view.getId() == R.id.ll_lessons) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_LESSONS);
        } else if (view.getId() == R.id.ll_service) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_SERVICE);
        } else if (view.getId() == R.id.ll_viprecord) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_VIPRECORD);
        } else if (view.getId() == R.id.ll_activity) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_ACTIVITY);
        } else if (view.getId() == R.id.ll_collect) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_COLLECT);
        } else if (view.getId() == R.id.ll_message) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_MESSAGE);
        } else if (view.getId() == R.id.ll_feedback) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_FEEDBACK);
        } else if (view.getId() == R.id.ll_level) {
            // 未开通跳转学院开通界面
            if (vipBean == null) {
                RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.COLLEGE_ACTIVITY_MEMBER);
            } else {
                RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_LEVEL);
            }
        } else if (view.getId() == R.id.ll_money) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_BILL);
        } else if (view.getId() == R.id.ll_gps) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_CITY);
        } else if (view.getId() == R.id.iv_setting) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.Account.PAGER_SETTING);
        } else if (view.getId() == R.id.iv_shopping) {
            RouterUtils.Companion.transition(Objects.requireNonNull(getActivity()), RouterConstant.COLLEGE_SHOPPINGCART);
        }
    }

    /**
     * Sends two independent requests, for balance and for VIP detail, whose results can arrive in
     * either order.
     */
    private void updateInfo(final UserBean userBean) {
        MoneyApi api = new MoneyApi(
                new HttpOnNextListener<Double>() {
                    @Override
                    public void onNext(Double aDouble) {
                        userBean.setUserBalance(aDouble);
                        UserUtils.getInstance().setUser(userBean);
                        // Posting UserEvent makes onUserEvent rerun initLayout on the main thread,
                        // so the new balance reaches mMoneyTv through the bus. Other subscribers
                        // receive the updated user as well.
                        EventBus.getDefault().post(new UserEvent(userBean));
                    }
                }, (RxAppCompatActivity) getActivity(), userBean.getUserId()
        );
        // A failed balance request shows no toast, and the cached balance stays on screen.
        api.setCanToast(false);
        HttpManager.getInstance().doHttpDeal(api);

        VipDetailApi vipApi = new VipDetailApi(
                new HttpOnNextListener<VipBean>() {
                    @Override
                    public void onNext(VipBean vip) {
                        // A null result means no membership. Clearing vipBean sends the level
                        // click to the college membership page, and the VIP record row is hidden.
                        if (vip == null) {
                            vipBean = null;

                            if (mLevelTv != null) {
                                mLevelTv.setText("未开通");
                            }

                            if (mVipLayout != null) {
                                mVipLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // Keeping the bean switches the level click to the level page.
                            vipBean = vip;

                            if (mLevelTv != null) {
                                mLevelTv.setText(vip.getMemberDetailInfo().getMemberName());
                            }

                            if (mVipLayout != null) {
                                mVipLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, (RxAppCompatActivity) getActivity(), UserUtils.getInstance().getUser().getUserId()
        );
        HttpManager.getInstance().doHttpDeal(vipApi);
    }

    private void checkMessge() {
        HaveMessageApi api = new HaveMessageApi(
                new HttpOnNextListener<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        // Any count above zero shows the dot. INVISIBLE rather than GONE keeps the
                        // row layout from shifting.
                        if (integer > 0) {
                            mRedPoint.setVisibility(View.VISIBLE);
                        } else {
                            mRedPoint.setVisibility(View.INVISIBLE);
                        }
                    }
                }, (RxAppCompatActivity) getActivity(), UserUtils.getInstance().getUser().getUserId()
        );
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void initLayout(UserBean userBean) {
        // Balance 1.0E7 shows as "10000000.00", and 3.456 shows as "3.46".
        mNameTv.setText(userBean.getUserName());
        //忽略科学计数法，精确到2位
        mMoneyTv.setText(new DecimalFormat("0.00").format(userBean.getUserBalance()));
        // Glide.with(this) ties the load to this fragment's lifecycle. The same drawable serves as
        // placeholder and error image, so a missing or failed picture shows the default portrait.
        Glide.with(this)
                .load(userBean.getUserPicture())
                .apply(new RequestOptions().placeholder(R.drawable.account_portrait).error(R.drawable.account_portrait))
                .into(mPortraitImage);
    }
}
