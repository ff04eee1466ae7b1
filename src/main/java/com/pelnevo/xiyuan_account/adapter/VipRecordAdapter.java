/*
 * Lists VipRecordBean entries, showing an expiry text from Utils.课程到期时间 and the source title. A
 * tapped row opens a detail page chosen by the adapter's tabCode. The tab code is fixed at
 * construction, so every row of one adapter routes to the same kind of page. The ViewHolder caches
 * the date and content views for onBindViewHolder.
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
import com.pelnevo.xiyuan_account.bean.VipRecordBean;
import com.pelnevo.xiyuan_account.constant.TabTypeConsts;
import com.pelnevo.xiyuan_account.utils.Utils;
import com.pelnevo.zarouter.RouterConstant;

public class VipRecordAdapter extends MyBaseAdapter<VipRecordBean> {

    private Context context;

    private int tabCode;

    public VipRecordAdapter(Context context, int tabCode) {
        this.context = context;
        this.tabCode = tabCode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.account_item_viprecord_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.mDateTv.setText(Utils.课程到期时间(data.get(position).getFailureTime()));
        holder1.mContentTv.setText(data.get(position).getSourceTitle());

        holder1.itemView.setOnClickListener(v -> {
            // The tab code selects which detail page the record opens
            String path = null;
            // The three checks are independent ifs, so if two TabTypeConsts values were equal, the
            // last match would win.
            if (tabCode == TabTypeConsts.Tab_Vip_Course) path = RouterConstant.COLLEGE_CLASS_DETAIL;
            if (tabCode == TabTypeConsts.Tab_Vip_Service) path = RouterConstant.FIND_DETAILS_ACTIVITY;
            if (tabCode == TabTypeConsts.Tab_Vip_Activity) path = RouterConstant.COLLEGE_ACTIVITY_ACTIVITY_DETAIL;

            // When tabCode matches none of the three constants, path stays null and the tap does
            // nothing.
            if (null != path) {
                // The record's source id goes under RouterConstant.STRING_KEY whichever page is
                // chosen.
                ARouter.getInstance().build(path)
                        .withString(RouterConstant.STRING_KEY, data.get(position).getSourceId())
                        .navigation(context);
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView mDateTv;
        TextView mContentTv;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            mDateTv = itemView.findViewById(R.id.tv_date);
            mContentTv = itemView.findViewById(R.id.tv_content);
        }
    }
}
