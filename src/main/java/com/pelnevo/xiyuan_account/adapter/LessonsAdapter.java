/*
 * Lists course entries from the inherited data list of LessonsBean in a RecyclerView, using one
 * layout and one holder for every row. Each bind loads the source logo with rounded corners
 * through Glide. It also shows the source title and the created time formatted by
 * Utils.formatTime. A tap routes to the class detail screen with the item's source id.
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
import com.pelnevo.xiyuan_account.bean.LessonsBean;
import com.pelnevo.xiyuan_account.utils.Utils;
import com.pelnevo.zarouter.RouterConstant;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LessonsAdapter extends MyBaseAdapter<LessonsBean> {

    private Context context;
    private RequestOptions cornerOptions;

    public LessonsAdapter(Context context) {
        this.context = context;
        // Built once for all rows: a 6dp rounded-corner transform, with the same drawable shown
        // while loading and when the load fails.
        cornerOptions = new RequestOptions()
                .placeholder(R.drawable.ic_launcher_background)
                .error(R.drawable.ic_launcher_background)
                .transform(new RoundedCornersTransformation(CommonUtil.INSTANCE.dp2px(context, 6.0F), 0));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.account_item_lessons_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast always holds, because onCreateViewHolder creates only this holder type.
        ViewHolder vh = (ViewHolder) holder;

        Glide.with(context).load(data.get(position).getSourceLogo()).apply(cornerOptions).into(vh.mPicIv);
        vh.mTitleTv.setText(data.get(position).getSourceTitle());
        vh.mDateTv.setText(Utils.formatTime(data.get(position).getCreatedTime()));

        // Passes getSourceId under RouterConstant.STRING_KEY, the same route and key that
        // CollectAdapter uses for saved course rows.
        vh.itemView.setOnClickListener(v -> ARouter.getInstance().build(RouterConstant.COLLEGE_CLASS_DETAIL)
                .withString(RouterConstant.STRING_KEY, data.get(position).getSourceId())
                .navigation(context));
    }

    /**
     * Holder for the lessons row layout, whose view lookups run once when the row is created.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTv, mContentTv, mStateTv, mDateTv;
        ImageView mPicIv;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitleTv = itemView.findViewById(R.id.tv_title);
            mContentTv = itemView.findViewById(R.id.tv_content);
            mStateTv = itemView.findViewById(R.id.tv_state);
            mDateTv = itemView.findViewById(R.id.tv_date);
            mPicIv = itemView.findViewById(R.id.iv_pic);
        }
    }
}
