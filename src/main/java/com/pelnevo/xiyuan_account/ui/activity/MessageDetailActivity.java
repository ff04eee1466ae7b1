/*
 * Shows one message, fetched by the id and type routed in and the signed-in user's id. Once the
 * message loads, it posts a ClearMessageEvent with that id so other screens can mark it read.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnevo.common.event.ClearMessageEvent;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.api.message.MessageDetailApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.xiyuan_account.bean.MessageBean;
import com.pelnevo.xiyuan_account.utils.Utils;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import org.greenrobot.eventbus.EventBus;

/**
 * One message; reading it marks it read, in the list too.
 */
@Route(path = "/account/message/detail")
public class MessageDetailActivity extends AccountBaseActivity {

    /**
     * Filled by ARouter injection before initData runs; the field must stay non-private for that
     * to work.
     */
    @Autowired(name = "id")
    String id;

    @Autowired(name = "type")
    String type;

    private TextView mTitleTv, mMessageTitleTv, mTimeTv, mContentTv;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_message_detail;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mMessageTitleTv = findViewById(R.id.tv_title);
        mTimeTv = findViewById(R.id.tv_time);
        mContentTv = findViewById(R.id.tv_content);
    }

    @Override
    protected void initListener() {
    }

    /**
     * The request starts as soon as data setup begins; the view fields it writes to must already
     * be set by initView.
     */
    @Override
    protected void initData() {
        mTitleTv.setText("消息详情");
        MessageDetailApi api = new MessageDetailApi(new HttpOnNextListener<MessageBean>() {
            @Override
            public void onNext(MessageBean bean) {
                mMessageTitleTv.setText(bean.getRemindUserInfoTitle());
                mTimeTv.setText(Utils.formatTime(bean.getRemindTime()));
                mContentTv.setText(bean.getContent());
                // The event is posted only after a successful load, so a failed fetch leaves the
                // message unread elsewhere.
                EventBus.getDefault().post(new ClearMessageEvent(id));
            }
        }, this, id, type, UserUtils.getInstance().getUser().getUserId());
        HttpManager.getInstance().doHttpDeal(api);
    }
}
