/*
 * Builds the request for one page of messages in a given category. The constructor turns the
 * integer tab code into the server's type name once. getObservable then only has to pass the
 * stored page number, type name and user id to HttpService.getMessageList, in that parameter
 * order.
 */
package com.pelnevo.xiyuan_account.api.message;

import com.pelnevo.xiyuan_account.api.service.HttpService;
import com.pelnevo.xiyuan_account.bean.MessageBean;
import com.pelnevo.xiyuan_account.constant.TabTypeConsts;
import com.pelnevo.zretrofit.api.BaseApi;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class MessageApi extends BaseApi<List<MessageBean>> {
    private String userId;
    private String typeEnum;
    private int pageNo;

    public MessageApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity,
                      String userId, int typeCode, int pageNo) {
        super(onNextListener, rxAppCompatActivity);
        this.userId = userId;
        // Any code other than the three message tab constants leaves typeEnum null. Retrofit then
        // leaves the null type query parameter out of the request.
        this.typeEnum = codeToEnum(typeCode);
        this.pageNo = pageNo;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService server = retrofit.create(HttpService.class);
        return server.getMessageList(pageNo,typeEnum,userId);
    }

    // Maps the message tab code to the type name the server expects; unknown codes give null
    private String codeToEnum(int typeCode){
        String typeEnum = null;
        switch (typeCode){
            case TabTypeConsts.Tab_Message_Service:
                typeEnum = "SERVICE";
                break;

            case TabTypeConsts.Tab_Message_Activity:
                typeEnum = "ACTIVITY";
                break;

            case TabTypeConsts.Tab_Message_System:
                typeEnum = "SYSTEM";
                break;
        }
        return typeEnum;
    }
}
