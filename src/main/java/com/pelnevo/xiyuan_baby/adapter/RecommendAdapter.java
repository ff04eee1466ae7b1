/*
 * Binds recommendation items to rows showing a title, view count, creation date and rounded cover
 * image. Tapping a row opens the recommendation detail page through ARouter, passing the item's
 * id. Items are read by position from the data list inherited from MyBaseAdapter.
 */
package com.pelnevo.xiyuan_baby.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnevo.common.utils.CommonUtil;
import com.pelnevo.common.widget.wangx.MyImageView5_3;
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.xiyuan_baby.bean.RecommendBean;
import com.pelnevo.zarouter.RouterConstant;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecommendAdapter extends MyBaseAdapter<RecommendBean> {
    private Context context;
    private String tabCode;
    private RequestOptions options;

    public RecommendAdapter(Context context, String tabCode) {
        this.context = context;
        this.tabCode = tabCode;
        // The options are built once. The default background covers both loading and failure, and
        // every image gets 6dp rounded corners with zero margin.
        options = new RequestOptions()
                .placeholder(R.drawable.baby_article_background_def)
                .error(R.drawable.baby_article_background_def)
                .transform(new RoundedCornersTransformation(CommonUtil.INSTANCE.dp2px(context,6),0));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.baby_item_recommend_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTitleTv.setText(data.get(position).getTitle());
        // Concatenating with an empty string turns the count into text before it reaches setText.
        viewHolder.mLookTv.setText(data.get(position).getCount()+"");
        viewHolder.mDateTv.setText(data.get(position).getCreatedDate());
        // Loading into a recycled view replaces any request Glide started earlier for that view.
        Glide.with(context).load(data.get(position).getPictureUrl()).apply(options).into(viewHolder.mPicImage);
        // The detail route receives the id under the key "id", and the item is looked up again
        // when the click happens.
        viewHolder.itemView.setOnClickListener(v -> ARouter.getInstance()
                .build(RouterConstant.Baby.PAGER_RECOMMEND_DETAIL)
                .withString("id",data.get(position).getId())
                .navigation(context));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTv;
        TextView mLookTv;
        TextView mDateTv;
        MyImageView5_3 mPicImage;
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.tv_title);
            mLookTv = itemView.findViewById(R.id.tv_look);
            mDateTv = itemView.findViewById(R.id.tv_date);
            mPicImage = itemView.findViewById(R.id.iv_pic);
        }
    }
}
