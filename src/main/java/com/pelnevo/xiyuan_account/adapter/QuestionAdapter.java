/*
 * Shows a user's questions as RecyclerView rows, each with the problem text and a labelled ask
 * time. The reply block and reply time appear only when the bean carries them. onCreateViewHolder
 * inflates the row, and the ViewHolder caches its five views. onBindViewHolder sets each view's
 * content, visibility and click handler from the inherited data list for the given position. Only
 * rows with an expert reply are clickable; they open the reply route with the question id.
 */
package com.pelnevo.xiyuan_account.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.bean.QuestionBean;
import com.pelnevo.xiyuan_account.utils.Utils;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zarouter.RouterUtils;

public class QuestionAdapter extends MyBaseAdapter<QuestionBean> {

    private Context context;

    private int tabCode;

    public QuestionAdapter(Context context, int tabCode) {
        this.context = context;
        this.tabCode = tabCode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.account_item_question_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.mContentTv.setText(data.get(position).getProblemDescription());
        holder1.mDateTv.setText("提问时间:" + Utils.formatTime(data.get(position).getCreateTime()));

        // An empty or null reply hides the whole reply layout and clears the click listener.
        // Clearing is needed because a recycled holder may still carry the listener from an
        // answered question.
        if (TextUtils.isEmpty(data.get(position).getExpertReply())) {
            holder1.mReplyLayout.setVisibility(View.GONE);
            holder1.itemView.setOnClickListener(null);
        } else {
            holder1.mReplyLayout.setVisibility(View.VISIBLE);
            holder1.mReplyTv.setText(data.get(position).getExpertReply());

            holder1.itemView.setOnClickListener(v -> {
                RouterUtils.Companion.transition(RouterConstant.OPERATION_REPLY, data.get(position).getId());
            });
        }


        // The reply time is checked separately from the reply text, so a row can show a reply
        // without a time or a time without a reply. Utils.formatTime only receives the raw string
        // when it is non-empty.
        if (TextUtils.isEmpty(data.get(position).getReplyTime())) {
            holder1.mReplyDateTv.setVisibility(View.GONE);
        } else {
            holder1.mReplyDateTv.setVisibility(View.VISIBLE);
            holder1.mReplyDateTv.setText("回答时间:" + Utils.formatTime(data.get(position).getReplyTime()));
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView mContentTv;
        TextView mReplyTv;
        TextView mDateTv;
        TextView mReplyDateTv;
        LinearLayout mReplyLayout;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            mContentTv = itemView.findViewById(R.id.tv_content);
            mReplyTv = itemView.findViewById(R.id.tv_reply);
            mDateTv = itemView.findViewById(R.id.tv_date);
            mReplyDateTv = itemView.findViewById(R.id.tv_reply_date);
            mReplyLayout = itemView.findViewById(R.id.ll_reply);
        }
    }
}
