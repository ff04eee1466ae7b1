/*
 * Shows a user's saved items for one tab, fixed by the tab code given to the constructor, using
 * the inherited data list of CollectBean. The tab code, not the view type, picks the row layout
 * and holder. onBindViewHolder branches on the holder class to fill the row, load its picture with
 * Glide and route a tap through ARouter by item id. A long press on any row asks for confirmation
 * and then calls deleteCollectInfo, which sends a DeleteApi request and removes the row only when
 * the request reports success.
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnevo.common.utils.CommonUtil;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.common.widget.wangx.MyImageView5_3;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.api.collect.DeleteApi;
import com.pelnevo.xiyuan_account.bean.CollectBean;
import com.pelnevo.xiyuan_account.constant.TabTypeConsts;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.xiyuan_account.utils.Utils;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CollectAdapter extends MyBaseAdapter<CollectBean> {

    /**
     * This must be an RxAppCompatActivity, because deleteCollectInfo casts it to one when it
     * builds the delete request.
     */
    private Context context;
    /**
     * Fixed for the adapter's whole life, so every row in one adapter uses the same layout and the
     * same detail route.
     */
    private int tabCode;
    private RequestOptions searchOptions, courseOptions, activityOptions, encyOptions;

    public CollectAdapter(Context context, int tabCode) {
        this.context = context;
        this.tabCode = tabCode;

        // All four option sets share a 6dp rounded-corner transform and differ only in the
        // fallback drawable shown when a picture fails to load. They are built once here instead
        // of on every bind.
        courseOptions = new RequestOptions()
                .error(R.drawable.account_course_def)
                .transform(new RoundedCornersTransformation(CommonUtil.INSTANCE.dp2px(context, 6.0F), 0));

        searchOptions = new RequestOptions()
                .error(R.drawable.account_search_def)
                .transform(new RoundedCornersTransformation(CommonUtil.INSTANCE.dp2px(context, 6.0F), 0));

        activityOptions = new RequestOptions()
                .error(R.drawable.account_activity_def)
                .transform(new RoundedCornersTransformation(CommonUtil.INSTANCE.dp2px(context, 6.0F), 0));

        encyOptions = new RequestOptions()
                .error(R.drawable.account_ency_def)
                .transform(new RoundedCornersTransformation(CommonUtil.INSTANCE.dp2px(context, 6.0F), 0));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row gets the same holder type, because the choice ignores viewType. Tab codes
        // other than article, activity and course, including the encyclopedia tab, fall through to
        // the generic holder.
        if (tabCode == TabTypeConsts.Tab_Collect_Article) {
            return new ArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.account_item_article_recycler, parent, false));
        } else if (tabCode == TabTypeConsts.Tab_Collect_Activity) {
            return new ActivityViewHolder(LayoutInflater.from(context).inflate(R.layout.account_item_activity_recycler, parent, false));
        } else if (tabCode == TabTypeConsts.Tab_Collect_Course) {
            return new LessonsViewHolder(LayoutInflater.from(context).inflate(R.layout.account_item_lessons_recycler, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.account_item_collect_recycler, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ArticleViewHolder) {

            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

            articleViewHolder.mTitleTv.setText(data.get(position).getTitle());
            articleViewHolder.mDateTv.setText(data.get(position).getCreatedDate());

            // Articles pass the id under the literal key "id", while the other branches use
            // RouterConstant.STRING_KEY.
            articleViewHolder.itemView.setOnClickListener(v -> ARouter.getInstance().build(RouterConstant.Baby.PAGER_RECOMMEND_DETAIL)
                    .withString("id", data.get(position).getId())
                    .navigation(context));

        } else if (holder instanceof ActivityViewHolder) {

            ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;

            activityViewHolder.mTitleTv.setText(data.get(position).getTitle());
            // The activity time, sign-up time and sign-up count texts come from Utils helpers. The
            // sign-up time is built from the start time alone.
            activityViewHolder.mActTimeTv.setText(Utils.活动时间(data.get(position).getStartTime(), data.get(position).getEndTime()));
            activityViewHolder.mSignTimeTv.setText(Utils.报名时间(data.get(position).getStartTime()));
            activityViewHolder.mSignNumTv.setText(Utils.报名人数(data.get(position).getRegistration()));

            Glide.with(context).load(data.get(position).getPhoto()).apply(activityOptions).into(activityViewHolder.mPicIv);
            activityViewHolder.itemView.setOnClickListener(v -> ARouter.getInstance().build(RouterConstant.COLLEGE_ACTIVITY_ACTIVITY_DETAIL)
                    .withString(RouterConstant.STRING_KEY, data.get(position).getId())
                    .navigation(context));

        } else if (holder instanceof LessonsViewHolder) {

            LessonsViewHolder lessonsViewHolder = (LessonsViewHolder) holder;

            lessonsViewHolder.mTitleTv.setText(data.get(position).getTitle());
            // Course rows format getCreatedTime, while generic rows format getCreateTime, and both
            // go through Utils.formatTime.
            lessonsViewHolder.mDateTv.setText(Utils.formatTime(data.get(position).getCreatedTime()));

            Glide.with(context).load(data.get(position).getPhotoPath()).apply(courseOptions).into(lessonsViewHolder.mPicIv);
            lessonsViewHolder.itemView.setOnClickListener(v -> ARouter.getInstance().build(RouterConstant.COLLEGE_CLASS_DETAIL)
                    .withString(RouterConstant.STRING_KEY, data.get(position).getId())
                    .navigation(context));

        } else {

            ViewHolder vh = (ViewHolder) holder;

            vh.mTitleTv.setText(data.get(position).getTitle());
            vh.mDateTv.setText(Utils.formatTime(data.get(position).getCreateTime()));

            // The generic holder serves two cases. The encyclopedia tab gets its own fallback
            // image and detail screen, and any other tab gets the search fallback and the
            // find-details screen.
            Glide.with(context).load(data.get(position).getPicture()).apply(tabCode == TabTypeConsts.Tab_Collect_Ency ? encyOptions : searchOptions).into(vh.mPicIv);
            vh.itemView.setOnClickListener(v -> ARouter.getInstance().build(tabCode == TabTypeConsts.Tab_Collect_Ency ? RouterConstant.COLLEGE_ENCYCLOPIDEC_DETAIL_ACTIVITY : RouterConstant.FIND_DETAILS_ACTIVITY)
                    .withString(RouterConstant.STRING_KEY, data.get(position).getId())
                    .navigation(context));
        }

        // This is set after the branch so it covers every holder type. Returning true consumes the
        // long press, so no click follows it.
        holder.itemView.setOnLongClickListener(v -> {
            new MaterialDialog.Builder(context)
                    .title("确认删除?")
                    .content("删除后无法恢复收藏信息,确定删除吗?")
                    .positiveText("确定删除")
                    .negativeText("我在想想")
                    .onPositive((dialog, which) -> {
                        // Uses the position captured at bind time, which stays in step because a
                        // deletion rebinds the rows after the removed one. The user id comes from
                        // the current UserUtils user.
                        deleteCollectInfo(UserUtils.getInstance().getUser().getUserId(), data.get(position).getId(), tabCode, position);
                        dialog.dismiss();
                    })
                    .onNegative((dialog, which) -> {
                        dialog.dismiss();
                    }).show();
            return true;
        });
    }

    /**
     * The list changes only in onNext, so a failed request leaves the row in place. The position
     * passed in indexes data directly.
     */
    private void deleteCollectInfo(String userId, String collectionId, int tabCode, int position) {
        DeleteApi deleteApi = new DeleteApi(new HttpOnNextListener<BaseBean>() {

            @Override
            public void onNext(BaseBean baseBean) {
                data.remove(position);
                // 删除动画
                notifyItemRemoved(position);
                // Example: with 5 items, deleting position 2 leaves 4, and 2 != 4, so positions 2
                // to 3 (count 4 - 2 = 2) are rebound. Deleting position 4 also leaves 4 items, so
                // the rebind is skipped.
                if (position != data.size()) {
                    // 如果移除的是最后一个，忽略
                    notifyItemRangeChanged(position, getItemCount() - position);
                    // 重新绑定后面的项，使其位置与数据对应
                }

                // Shown only after a successful delete and the list update.
                ToastUtils.show("删除成功");
            }
        }, (RxAppCompatActivity) context, userId, collectionId, tabCode);
        deleteApi.setShowProgress(true);
        deleteApi.setCancel(false);
        HttpManager.getInstance().doHttpDeal(deleteApi);
    }

    /**
     * Holds only a title and a date, because article rows have no picture.
     */
    private class ArticleViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTv, mDateTv;

        private ArticleViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitleTv = itemView.findViewById(R.id.tv_title);
            mDateTv = itemView.findViewById(R.id.tv_date);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTv, mDateTv;
        MyImageView5_3 mPicIv;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitleTv = itemView.findViewById(R.id.tv_title);
            mDateTv = itemView.findViewById(R.id.tv_date);
            mPicIv = itemView.findViewById(R.id.iv_pic);
        }
    }

    private class ActivityViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTv, mActTimeTv, mSignTimeTv, mSignNumTv;
        ImageView mPicIv;

        private ActivityViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitleTv = itemView.findViewById(R.id.tv_title);
            mActTimeTv = itemView.findViewById(R.id.tv_act_time);
            mSignTimeTv = itemView.findViewById(R.id.tv_sign_time);
            mSignNumTv = itemView.findViewById(R.id.tv_sign_num);
            mPicIv = itemView.findViewById(R.id.iv_pic);
        }
    }

    private class LessonsViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTv, mContentTv, mStateTv, mDateTv;
        ImageView mPicIv;

        private LessonsViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitleTv = itemView.findViewById(R.id.tv_title);
            mContentTv = itemView.findViewById(R.id.tv_content);
            mStateTv = itemView.findViewById(R.id.tv_state);
            mDateTv = itemView.findViewById(R.id.tv_date);
            mPicIv = itemView.findViewById(R.id.iv_pic);
        }
    }
}
