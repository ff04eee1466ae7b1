/*
 * Shows ActivityBean entries from the inherited data list in a RecyclerView. Each row is inflated
 * from a fixed layout, and its cover image is loaded through Glide with rounded corners. Its texts
 * come from the Utils formatters. Tapping a row opens the detail route through ARouter, with the
 * entry's id as the string extra.
 */
package com.pelnevo.xiyuan_account.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnevo.common.utils.CommonUtil;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.bean.ActivityBean;
import com.pelnevo.xiyuan_account.utils.Utils;
import com.pelnevo.zarouter.RouterConstant;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ActivityAdapter extends MyBaseAdapter<ActivityBean> {

    private Context context;

    /**
     * Every row shares these options: the same drawable serves as placeholder and error image, and
     * corners are rounded by 6dp converted to pixels, with no margin.
     */
    private RequestOptions cornerOptions;//图片设置

    public ActivityAdapter(Context context) {
        this.context = context;
        cornerOptions = new RequestOptions().placeholder(R.drawable.ic_launcher_background)
                .error(R.drawable.ic_launcher_background)
                .transform(new RoundedCornersTransformation(CommonUtil.INSTANCE.dp2px(context,6), 0));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.account_item_activity_recycler,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // Glide.with(context) ties the request to that context, and into() on a recycled ImageView
        // replaces the request that view had before.
        Glide.with(context).load(data.get(position).getActivitiesLogo()).apply(cornerOptions).into(mHolder.mPicIv);//封面
        mHolder.mTitleTv.setText(data.get(position).getActivitiesTitle());//标题
        // The Utils formatters turn raw bean fields into the display text for each label.
        mHolder.mActTimeTv.setText(Utils.活动时间(data.get(position).getActivitiesTime(),data.get(position).getActivitiesTime()));//活动时间
        mHolder.mSignTimeTv.setText(Utils.报名时间(data.get(position).getSignUpTime()));//报名时间
        mHolder.mSignNumTv.setText(Utils.报名人数(data.get(position).getSignUpNumber()));//报名人数
        // The lambda keeps the position bound here and reads the id only when the row is tapped,
        // so the id comes from whatever data holds at that index at tap time.
        mHolder.itemView.setOnClickListener(view -> ARouter.getInstance().build(RouterConstant.COLLEGE_ACTIVITY_ACTIVITY_DETAIL)
                .withString(RouterConstant.STRING_KEY,data.get(position).getActivitiesId())
                .navigation(context));
    }

    /**
     * Finds the row's views once, when the holder is created, so binding only has to set their
     * content.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        TextView mTitleTv;//标题
        TextView mActTimeTv;//活动时间
        TextView mSignTimeTv;//报名时间
        TextView mSignNumTv;//报名人数
        ImageView mPicIv;//封面图

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.tv_title);
            mActTimeTv = itemView.findViewById(R.id.tv_act_time);
            mSignTimeTv = itemView.findViewById(R.id.tv_sign_time);
            mSignNumTv = itemView.findViewById(R.id.tv_sign_num);
            mPicIv = itemView.findViewById(R.id.iv_pic);
        }
    }
}
