/*
 * Lists ServiceBean entries as rows showing a title, a formatted creation time and a picture
 * loaded by Glide, and opens the find-details page for a tapped row. One RequestOptions object is
 * built in the constructor and reused for every image load. This keeps the placeholder, error
 * image and rounded-corner transform identical across rows. The ViewHolder caches the three views,
 * and onBindViewHolder fills them from the inherited data list.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnevo.common.utils.CommonUtil;
import com.pelnevo.common.widget.wangx.MyImageView5_3;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.bean.ServiceBean;
import com.pelnevo.xiyuan_account.utils.Utils;
import com.pelnevo.zarouter.RouterConstant;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ServiceAdapter extends MyBaseAdapter<ServiceBean> {

    private Context context;

    /**
     * These load options do not depend on the row, so they are built once per adapter instead of
     * once per bind.
     */
    private RequestOptions options;

    public ServiceAdapter(Context context) {
        this.context = context;
        // The corner radius is 6dp converted to pixels for this context's display, for example
        // 12px at density 2. A margin of 0 rounds the image's own edges. The launcher background
        // drawable is shown both while loading and when loading fails.
        options = new RequestOptions()
                .placeholder(R.drawable.ic_launcher_background)
                .error(R.drawable.ic_launcher_background)
                .transform(new RoundedCornersTransformation(CommonUtil.INSTANCE.dp2px(context, 6.0F), 0));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.account_item_collect_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.mTitleTv.setText(data.get(position).getTitle());
        holder1.mDateTv.setText(Utils.formatTime(data.get(position).getCreateTime()));
        // into() replaces any earlier Glide request on the same view. This keeps a recycled image
        // view from later receiving the previous row's picture.
        Glide.with(context).load(data.get(position).getPicture()).apply(options).into(holder1.mPicIv);

        // The row's search id is passed under RouterConstant.STRING_KEY.
        holder1.itemView.setOnClickListener(v -> {
            ARouter.getInstance().build(RouterConstant.FIND_DETAILS_ACTIVITY)
                    .withString(RouterConstant.STRING_KEY, data.get(position).getSearchId())
                    .navigation(context);
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mDateTv;
        MyImageView5_3 mPicIv;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitleTv = itemView.findViewById(R.id.tv_title);
            mDateTv = itemView.findViewById(R.id.tv_date);
            mPicIv = itemView.findViewById(R.id.iv_pic);
        }
    }
}
