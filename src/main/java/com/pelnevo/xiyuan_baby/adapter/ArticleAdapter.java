/*
 * Binds article items to rows showing a cover image and a title. Tapping a row opens the
 * recommendation detail page through ARouter, passing the item's id. Items are read by position
 * from the data list inherited from MyBaseAdapter.
 */
package com.pelnevo.xiyuan_baby.adapter;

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
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.xiyuan_baby.bean.RecommendBean;
import com.pelnevo.zarouter.RouterConstant;

public class ArticleAdapter extends MyBaseAdapter<RecommendBean> {
    private Context context;
    private String article;
    private RequestOptions options;

    public ArticleAdapter(Context context,String article) {
        this.context = context;
        this.article = article;
        // The same default background is shown while loading and on failure; the options are built
        // once and shared by all rows.
        options = new RequestOptions()
                .placeholder(R.drawable.baby_article_background_def)
                .error(R.drawable.baby_article_background_def);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.baby_item_article_recycler, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTitleTv.setText(data.get(position).getTitle());
        // Loading into a recycled ImageView replaces any request Glide started earlier for that
        // view.
        Glide.with(context).load(data.get(position).getPictureUrl()).apply(options).into(viewHolder.mCoverIv);
        // The listener captures the bound position, and the id is read from data only when the row
        // is clicked.
        viewHolder.itemView.setOnClickListener(v -> ARouter.getInstance()
                .build(RouterConstant.Baby.PAGER_RECOMMEND_DETAIL)
                .withString("id",data.get(position).getId())
                .navigation(context));
    }

    /**
     * Looks up the two child views once per inflated row and keeps them for later binds.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mCoverIv;
        TextView mTitleTv;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCoverIv = itemView.findViewById(R.id.iv_cover);
            mTitleTv = itemView.findViewById(R.id.tv_title);
        }
    }
}
