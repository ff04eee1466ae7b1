/*
 * Renders MessageBean reminders as RecyclerView rows and opens the message detail page for a
 * tapped row. onCreateViewHolder inflates one row layout, and the private ViewHolder caches its
 * four child views once. onBindViewHolder then only fills those views from the inherited data list
 * at the given position. The context passed to the constructor is used both to inflate rows and as
 * the origin of navigation.
 */
package com.pelnevo.xiyuan_account.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.bean.MessageBean;
import com.pelnevo.xiyuan_account.utils.Utils;
import com.pelnevo.zarouter.RouterConstant;

public class MessageAdapter extends MyBaseAdapter<MessageBean> {
    private Context context;
    private int tabCode;

    public MessageAdapter(Context context, int tabCode) {
        this.context = context;
        this.tabCode = tabCode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.account_item_message_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.mNoticeTv.setText(data.get(position).getTypeName());
        holder1.mMessageTv.setText(data.get(position).getRemindUserInfoTitle());
        holder1.mClockTv.setText(Utils.formatTime(data.get(position).getRemindTime()));
        // The unread dot is set in both branches because rows are recycled. Without the GONE
        // branch, a holder that last showed an unread item would keep its dot when rebound to a
        // read one.
        if (data.get(position).isRead()) {
            holder1.mPoint.setVisibility(View.GONE);
        } else {
            holder1.mPoint.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind. It passes the reminder id and type as string
        // extras under the literal keys "id" and "type".
        holder1.itemView.setOnClickListener(v -> {
            ARouter.getInstance().build(RouterConstant.Account.PAGER_MESSAGE_DETAIL)
                    .withString("id", data.get(position).getRemindUserInfoId())
                    .withString("type", data.get(position).getType())
                    .navigation(context);
        });
    }

    /**
     * Looks up its views once when the row is created, so binding avoids repeated findViewById
     * calls.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView mNoticeTv;
        TextView mMessageTv;
        TextView mClockTv;
        View mPoint;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            mNoticeTv = itemView.findViewById(R.id.tv_notice);
            mMessageTv = itemView.findViewById(R.id.tv_message);
            mClockTv = itemView.findViewById(R.id.tv_clock);
            mPoint = itemView.findViewById(R.id.v_point);
        }
    }
}
