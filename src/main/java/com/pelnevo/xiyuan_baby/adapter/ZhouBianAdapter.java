/*
 * Fills a fixed three-row RecyclerView from one ZhouBianBean: row 0 shows course info, row 1
 * activity info and row 2 search info. Each row has a heading, a "more" link and up to two image
 * cards side by side. onBindViewHolder first clears the recycled holder. It then picks the row's
 * list, puts the first element on the left card and the second on the right, and loads pictures
 * through Glide with that section's request options. Card clicks open detail screens through
 * ARouter. The first two "more" links open list screens through RouterUtils. The third posts a
 * PageChangeEvent and finishes the hosting activity.
 */
package com.pelnevo.xiyuan_baby.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnevo.common.event.PageChangeEvent;
import com.pelnevo.common.utils.CommonUtil;
import com.pelnevo.common.widget.wangx.MyImageView5_3;
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.xiyuan_baby.bean.ZhouBianBean;
import com.pelnevo.xiyuan_baby.ui.activity.RecommendActivity;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zarouter.RouterUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Raw RecyclerView.Adapter, so holders arrive as the base type and onBindViewHolder casts them to
 * the inner ViewHolder. The one bean feeds all three rows and is read again on every bind and
 * every click.
 */
public class ZhouBianAdapter extends RecyclerView.Adapter {
    private Context context;
    private ZhouBianBean zhouBianBean;
    /**
     * The three option sets differ only in their error placeholder. Each rounds the corners by 6
     * dp with no margin, and they are built once so every bind reuses them.
     */
    private RequestOptions courseOptions;
    private RequestOptions activityOptions;
    private RequestOptions searchOptions;

    public ZhouBianAdapter(Context context, ZhouBianBean zhouBianBean) {
        this.context = context;
        this.zhouBianBean = zhouBianBean;
        // dp2px needs the context to convert 6 dp to pixels, so these options are built in the
        // constructor after the context is stored.
        courseOptions = new RequestOptions().error(R.drawable.baby_course_def).transform(new RoundedCornersTransformation(CommonUtil.INSTANCE.dp2px(context, 6), 0));
        activityOptions = new RequestOptions().error(R.drawable.baby_activity_def).transform(new RoundedCornersTransformation(CommonUtil.INSTANCE.dp2px(context, 6), 0));
        searchOptions = new RequestOptions().error(R.drawable.baby_search_def).transform(new RoundedCornersTransformation(CommonUtil.INSTANCE.dp2px(context, 6), 0));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the same layout and the view type argument is ignored. attachToRoot is
        // false because RecyclerView attaches the item view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.baby_item_zhoubian_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Holders are recycled between rows, so both cards are hidden and their images and titles
        // cleared first. A row with fewer than two items then leaves the unused card blank instead
        // of showing another row's data. INVISIBLE rather than GONE keeps the card's space, so the
        // row keeps its shape.
        viewHolder.mLeftLayout.setVisibility(View.INVISIBLE);
        viewHolder.mRightLayout.setVisibility(View.INVISIBLE);
        viewHolder.mLeftImage.setImageDrawable(null);
        viewHolder.mRightImage.setImageDrawable(null);
        viewHolder.mLeftTitle.setText("");
        viewHolder.mRightTitle.setText("");

        // The row is chosen purely by position: 0 is courses, 1 is activities and anything else is
        // searches. With getItemCount fixed at 3, the else branch serves position 2 only.
        if (position == 0) {
            viewHolder.mNameTv.setText("听专家讲");
            // The "more" listener is set again on every bind, so a recycled holder never keeps the
            // previous row's target.
            viewHolder.mMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.Companion.transition(context, RouterConstant.COLLEGE_EXPERT_ACTIVITY);
                }
            });

            // A null list leaves both cards hidden from the reset above, while the heading and
            // "more" link still show.
            if (zhouBianBean.getCourseInfo() != null) {
                // The loop stops at the list size or after index 1, whichever comes first. With 5
                // courses it binds indexes 0 and 1, with 1 course only the left card, and with an
                // empty list nothing.
                for (int i = 0; i < zhouBianBean.getCourseInfo().size() && i <= 1; i++) {
                    if (i == 0) {
                        viewHolder.mLeftLayout.setVisibility(View.VISIBLE);
                        viewHolder.mLeftTitle.setText(zhouBianBean.getCourseInfo().get(i).getTitle());
                        Glide.with(context).load(zhouBianBean.getCourseInfo().get(i).getPhotoPath()).apply(courseOptions).into(viewHolder.mLeftImage);
                        // The loop variable is copied into a final local so the anonymous listener
                        // can capture it. The course id is read from the list at click time, not
                        // at bind time.
                        final int index = i;
                        viewHolder.mLeftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 打开课程详情
                                ARouter.getInstance()
                                        .build(RouterConstant.COLLEGE_CLASS_DETAIL)
                                        .withString(RouterConstant.STRING_KEY,zhouBianBean.getCourseInfo().get(index).getId())
                                        .navigation(context);
                            }
                        });
                    } else {
                        // The second element fills the right card by the same steps as the left,
                        // with its own captured index.
                        viewHolder.mRightLayout.setVisibility(View.VISIBLE);
                        viewHolder.mRightTitle.setText(zhouBianBean.getCourseInfo().get(i).getTitle());
                        Glide.with(context).load(zhouBianBean.getCourseInfo().get(i).getPhotoPath()).apply(courseOptions).into(viewHolder.mRightImage);
                        final int index = i;
                        viewHolder.mRightLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 打开课程详情
                                ARouter.getInstance()
                                        .build(RouterConstant.COLLEGE_CLASS_DETAIL)
                                        .withString(RouterConstant.STRING_KEY,zhouBianBean.getCourseInfo().get(index).getId())
                                        .navigation(context);
                            }
                        });
                    }
                }
            }

        } else if (position == 1) {
            viewHolder.mNameTv.setText("周边活动");
            viewHolder.mMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.Companion.transition(context, RouterConstant.COLLEGE_ACTIVITY_ACTIVITY);
                }
            });
            if (zhouBianBean.getActivityInfo() != null) {
                // Same two-card cap as the course row, applied to the activity list.
                for (int i = 0; i < zhouBianBean.getActivityInfo().size() && i <= 1; i++) {
                    if (i == 0) {
                        viewHolder.mLeftLayout.setVisibility(View.VISIBLE);
                        viewHolder.mLeftTitle.setText(zhouBianBean.getActivityInfo().get(i).getTitle());
                        // Activity pictures come from getPhoto rather than getPhotoPath and fall
                        // back to the activity error drawable.
                        Glide.with(context).load(zhouBianBean.getActivityInfo().get(i).getPhoto()).apply(activityOptions).into(viewHolder.mLeftImage);
                        final int index = i;
                        // Opens the activity detail route with the clicked activity's id under
                        // STRING_KEY.
                        viewHolder.mLeftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 打开活动详情
                                ARouter.getInstance()
                                        .build(RouterConstant.COLLEGE_ACTIVITY_ACTIVITY_DETAIL)
                                        .withString(RouterConstant.STRING_KEY, zhouBianBean.getActivityInfo().get(index).getId())
                                        .navigation(context);
                            }
                        });
                    } else {
                        viewHolder.mRightLayout.setVisibility(View.VISIBLE);
                        viewHolder.mRightTitle.setText(zhouBianBean.getActivityInfo().get(i).getTitle());
                        Glide.with(context).load(zhouBianBean.getActivityInfo().get(i).getPhoto()).apply(activityOptions).into(viewHolder.mRightImage);
                        final int index = i;
                        viewHolder.mRightLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 打开活动详情
                                ARouter.getInstance()
                                        .build(RouterConstant.COLLEGE_ACTIVITY_ACTIVITY_DETAIL)
                                        .withString(RouterConstant.STRING_KEY, zhouBianBean.getActivityInfo().get(index).getId())
                                        .navigation(context);
                            }
                        });
                    }
                }
            }

        } else {
            viewHolder.mNameTv.setText("周边服务");
            // Unlike the other rows, "more" here does not navigate by route. It posts a
            // PageChangeEvent on the default EventBus for a subscriber to act on, then finishes
            // the host. The cast requires the adapter's context to be a RecommendActivity; any
            // other context throws ClassCastException on click.
            viewHolder.mMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 切换到发现
                    EventBus.getDefault().post(new PageChangeEvent("发现"));
                    // 关闭活动
                    ((RecommendActivity)context).finish();
                }
            });
            if (zhouBianBean.getSearchInfo() != null) {
                // Same two-card cap, applied to the search list.
                for (int i = 0; i < zhouBianBean.getSearchInfo().size() && i <= 1; i++) {
                    if (i == 0) {
                        viewHolder.mLeftLayout.setVisibility(View.VISIBLE);
                        viewHolder.mLeftTitle.setText(zhouBianBean.getSearchInfo().get(i).getTitle());
                        // Search cards take their image from getPicture and fall back to the
                        // search error drawable.
                        Glide.with(context).load(zhouBianBean.getSearchInfo().get(i).getPicture()).apply(searchOptions).into(viewHolder.mLeftImage);
                        final int index = i;
                        // Opens the find-details route with the clicked search item's id under
                        // STRING_KEY.
                        viewHolder.mLeftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 打开搜索详情
                                ARouter.getInstance()
                                        .build(RouterConstant.FIND_DETAILS_ACTIVITY)
                                        .withString(RouterConstant.STRING_KEY, zhouBianBean.getSearchInfo().get(index).getId())
                                        .navigation(context);
                            }
                        });
                    } else {
                        viewHolder.mRightLayout.setVisibility(View.VISIBLE);
                        viewHolder.mRightTitle.setText(zhouBianBean.getSearchInfo().get(i).getTitle());
                        Glide.with(context).load(zhouBianBean.getSearchInfo().get(i).getPicture()).apply(searchOptions).into(viewHolder.mRightImage);
                        final int index = i;
                        viewHolder.mRightLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 打开搜索详情
                                ARouter.getInstance()
                                        .build(RouterConstant.FIND_DETAILS_ACTIVITY)
                                        .withString(RouterConstant.STRING_KEY, zhouBianBean.getSearchInfo().get(index).getId())
                                        .navigation(context);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always three rows whatever the bean holds, so every section heading shows even when its
        // list is null or empty.
        return 3;
    }

    /**
     * Holds the row's views, looked up once per inflated item so that binds avoid repeated
     * findViewById calls.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;
        LinearLayout mMoreLayout;
        RelativeLayout mLeftLayout;
        MyImageView5_3 mLeftImage;
        TextView mLeftTitle;
        RelativeLayout mRightLayout;
        MyImageView5_3 mRightImage;
        TextView mRightTitle;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mMoreLayout = itemView.findViewById(R.id.ll_more);
            mLeftLayout = itemView.findViewById(R.id.rl_left);
            mRightLayout = itemView.findViewById(R.id.rl_right);
            mNameTv = itemView.findViewById(R.id.tv_name);
            mLeftTitle = itemView.findViewById(R.id.tv_title_left);
            mRightTitle = itemView.findViewById(R.id.tv_title_right);
            mLeftImage = itemView.findViewById(R.id.iv_left);
            mRightImage = itemView.findViewById(R.id.iv_right);
        }
    }
}
