package com.pelnevo.common.utils.wangx;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnevo.common.bean.BabyBean;

/**
 * The baby the app currently shows, kept as Gson JSON under "sp_baby".
 */
public class BabyUtils {

    private static final String SP_BABY = "sp_baby";

    private static BabyUtils mInstance;

    private BabyBean babyBean;

    /**
     * Reads the saved baby once. An empty or unparsable value leaves babyBean null.
     */
    private BabyUtils() {
        String json = SPUtils.getString(Utils.getTopActivityOrApp(), SP_BABY);
        if (!TextUtils.isEmpty(json)) {
            try {
                babyBean = new Gson().fromJson(json, BabyBean.class);
            } catch (Exception e) {
                babyBean = null;
            }
        }
    }

    public static BabyUtils getInstance() {
        if (null == mInstance) {
            synchronized (BabyUtils.class) {
                if (null == mInstance) {
                    mInstance = new BabyUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null when no baby is stored.
     */
    public BabyBean getBaby() {
        return babyBean;
    }

    public void setBaby(BabyBean bean) {
        babyBean = bean;
        SPUtils.putString(Utils.getTopActivityOrApp(), SP_BABY, new Gson().toJson(bean));
    }
}
