/*
 * Keeps the logged-in user, member level and four free-use counters in SharedPreferences through
 * SPUtils. The user is stored as Gson JSON under "sp_user" and cached in one lazily built
 * instance, while the level and counters are int keys read and written straight through on every
 * call. refureshFreeCounte asks the server for the member record and writes all five int values
 * from its listener.
 */
package com.pelnevo.common.utils.wangx;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnevo.common.api.GetMemberLevelApi;
import com.pelnevo.common.bean.MemberLevelCommonModel;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 1.user包含用户登陆后的所有信息
 * 2.member_level存放用户的会员等级
 * 3.其他以FREE开头的参数是 各个业务免费的次数
 */
public class UserUtils {
    static final String FREE_SERVICE = "free_service";
    /** 活动免费次数 */
    static final String FREE_ACTIVITY = "free_activity";
    /** 问答免费次数 */
    static final String FREE_ASK = "free_ask";
    static final String FREE_COURSE = "free_course";
    /** 会员等级 */
    static final String MEMBER_LEVEL = "member_level";
    private UserBean userBean;

    private UserUtils() {
        // The stored JSON is read only here, once per instance, so later changes reach the cache
        // only through setUser and clearUser.
        String json = SPUtils.getString(Utils.getTopActivityOrApp(), "sp_user");
        if (!TextUtils.isEmpty(json)) {
            try {
                // JSON that fails to parse is treated as no stored user rather than surfacing the
                // exception.
                userBean = new Gson().fromJson(json, UserBean.class);
            } catch (Exception e) {
                userBean = null;
            }
        } else {
            userBean = null;
        }
    }

    /**
     * 单例实例
     */
    private static UserUtils mInstance;

    /**
     * The instance is built on the first call, and the second null check inside the lock keeps two
     * threads from each building one.
     */
    public static UserUtils getInstance() {
        if (null == mInstance) {
            synchronized (UserUtils.class) {
                if (null == mInstance) {
                    mInstance = new UserUtils();

                }
            }
        }
        return mInstance;
    }

    /**
     * 获取用户信息
     * @return userBean 用户信息实体类
     */
    public UserBean getUser() {
        return userBean;
    }

    /**
     * 将用户信息保存进SharedPreferences
     * @param bean 用户信息实体类
     */
    public void setUser(UserBean bean) {
        // The cache is updated before the write, so getUser returns the new bean right away.
        userBean = bean;
        String json = new Gson().toJson(bean);
        SPUtils.putString(Utils.getTopActivityOrApp(), "sp_user", json);
    }

    /**
     * 清除用户信息
     */
    public void clearUser() {
        userBean = null;
        // An empty string is stored rather than removing the key, so the constructor's isEmpty
        // check yields a null user on the next load.
        SPUtils.putString(Utils.getTopActivityOrApp(), "sp_user", "");
    }

    public void setMember(final int level){
        SPUtils.putInt(Utils.getTopActivityOrApp(), MEMBER_LEVEL, level);
    }

    public int getMember(){
        return SPUtils.getInt(Utils.getTopActivityOrApp(), MEMBER_LEVEL);
    }

    public void setCourseFreeNum(final int freeNum){
        SPUtils.putInt(Utils.getTopActivityOrApp(),FREE_COURSE, freeNum);
    }

    public int getCourseFreeNum(){
        return SPUtils.getInt(Utils.getTopActivityOrApp(), FREE_COURSE);
    }

    public void setActivityFreeNum(final int freeNum){
        SPUtils.putInt(Utils.getTopActivityOrApp(),FREE_ACTIVITY, freeNum);
    }

    public int getActivityFreeNum(){
        return SPUtils.getInt(Utils.getTopActivityOrApp(), FREE_ACTIVITY);
    }

    public void setServiceFreeNum(final int freeNum){
        SPUtils.putInt(Utils.getTopActivityOrApp(), FREE_SERVICE, freeNum);
    }

    public int getServiceFreeNum(){
        return SPUtils.getInt(Utils.getTopActivityOrApp(), FREE_SERVICE);
    }

    public void setAskFreeNum(final int freeNum){
        SPUtils.putInt(Utils.getTopActivityOrApp(), FREE_ASK, freeNum);
    }

    public int getAskFreeNum(){
        return SPUtils.getInt(Utils.getTopActivityOrApp(), FREE_ASK);
    }

    /**
     * Returns 0 when no user, or no baby list, is stored.
     */
    public int getBabyCount(){
        // With no user, or a user whose baby list is null, the count is 0 instead of a
        // NullPointerException.
        if(userBean==null || userBean.getBabyInfoList()==null){
            return 0;
        }
        return userBean.getBabyInfoList().size();
    }


    public void refureshFreeCounte(){
        // Preconditions: a user must be stored, because its id is read from getUser(), and the top
        // activity must be an RxAppCompatActivity for the cast to succeed.
        GetMemberLevelApi getMemberLevelApi = new GetMemberLevelApi(
                new HttpOnNextListener<MemberLevelCommonModel>() {
                    @Override
                    public void onNext(MemberLevelCommonModel model) {
                        // A non-null model is read through its nested detail and record objects
                        // without null checks on them.
                        if (model!=null){
                            UserUtils.this.setMember(model.getMemberDetailInfo().getMemberLevel());
                            UserUtils.this.setActivityFreeNum(model.getMemberRecordInfo().getActivitiesDiscount());
                            UserUtils.this.setAskFreeNum(model.getMemberRecordInfo().getQuestionDiscount());
                            UserUtils.this.setServiceFreeNum(model.getMemberRecordInfo().getSearchDiscount());
                            UserUtils.this.setCourseFreeNum(model.getMemberRecordInfo().getCourseDiscount());
                        } else {
                            // A null response resets the level to 0 and sets every counter to -1
                            // rather than 0.
                            UserUtils.this.setMember(0);
                            UserUtils.this.setActivityFreeNum(-1);
                            UserUtils.this.setAskFreeNum(-1);
                            UserUtils.this.setServiceFreeNum(-1);
                            UserUtils.this.setCourseFreeNum(-1);
                        }
                    }
                }, (RxAppCompatActivity) Utils.getTopActivityOrApp(), getInstance().getUser().getUserId());
        // The five values change only when the listener's onNext runs, not when this call returns.
        HttpManager.getInstance().doHttpDeal(getMemberLevelApi);
    }
}
