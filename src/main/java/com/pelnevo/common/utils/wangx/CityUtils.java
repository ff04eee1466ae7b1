package com.pelnevo.common.utils.wangx;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnevo.common.bean.CityBean;

/**
 * The current city, kept as Gson JSON under "sp_city".
 */
public class CityUtils {

    private static final String SP_CITY = "sp_city";

    private CityBean cityBean;

    /**
     * Reads the saved city once. An empty or unparsable value leaves cityBean null.
     */
    private CityUtils() {
        String json = SPUtils.getString(Utils.getTopActivityOrApp(), SP_CITY);
        if (!TextUtils.isEmpty(json)) {
            try {
                cityBean = new Gson().fromJson(json, CityBean.class);
            } catch (Exception e) {
                cityBean = null;
            }
        } else {
            cityBean = null;
        }
    }

    private static CityUtils mInstance;

    public static CityUtils getInstance() {
        if (null == mInstance) {
            synchronized (CityUtils.class) {
                if (null == mInstance) {
                    mInstance = new CityUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null when no city is stored.
     */
    public CityBean getCity() {
        return cityBean;
    }

    /**
     * Caches the city and writes it as JSON. A bean changed after getCity must be passed here
     * again to be stored.
     */
    public void setCity(CityBean bean) {
        cityBean = bean;
        String json = new Gson().toJson(bean);
        SPUtils.putString(Utils.getTopActivityOrApp(), SP_CITY, json);
    }
}
