/*
 * Adds a baby record. The constructor takes the user id and five child fields, all as Strings, and
 * getObservable forwards all six in constructor order to HttpService.addBabyInfo; the declared
 * result is one BabyBean.
 */
package com.pelnevo.xiyuan_account.api.manage;

import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SaveApi extends BaseApi<BabyBean> {


    private String userId;
    private String childPicture;
    private String childName;
    private String childSex;
    private String childBirthday;
    /**
     * Kept as a String and sent exactly as given; this class does no conversion or validation.
     */
    private String pregnantOrNot;


    public SaveApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity, String userId, String childPicture, String childName, String childSex, String childBirthday, String pregnantOrNot) {
        super(listener, appCompatActivity);
        this.userId = userId;
        this.childPicture = childPicture;
        this.childName = childName;
        this.childSex = childSex;
        this.childBirthday = childBirthday;
        this.pregnantOrNot = pregnantOrNot;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        // Six String arguments in a row means a misordered call still compiles, so this order must
        // track the parameters of addBabyInfo.
        return httpService.addBabyInfo(userId, childPicture, childName, childSex, childBirthday, pregnantOrNot);
    }
}
