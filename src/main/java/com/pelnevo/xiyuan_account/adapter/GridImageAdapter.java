/*
 * Drives a picture-picking grid of LocalMedia items plus an add cell, which appears after the last
 * item while fewer than selectMax items are chosen. getItemCount and getItemViewType together
 * place that cell at position list.size(). Both view types share one layout, and onBindViewHolder
 * turns it into either an add button or a media thumbnail with a delete control. Deleting edits
 * the list passed to setList in place and signals the change, and brings the add cell back when a
 * full list drops below the limit.
 */
package com.pelnevo.xiyuan_account.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.pelnevo.xiyuan_account.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type for the add cell, which calls onAddPicClick when tapped.
     */
    private final int TYPE_CAMERA = 1;
    private final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on chosen items. Once the list holds this many, the add cell is dropped.
     */
    private int selectMax = 9;
    private Context context;
    private OnItemClickListener mItemClickListener;
    private onAddPicClickListener mOnAddPicClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 items give 4 positions, the last being the add cell, while 9
        // items give 9 positions and no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    @NotNull
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.account_item_upload_picture_recycler,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * True only at index list.size(), and that index exists only while getItemCount adds the extra
     * cell.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(@NotNull final ViewHolder viewHolder, int position) {
        // A load still running for the item this holder showed before must not land here. Its
        // picture goes back to Glide, so the cell lets go of it first.
        viewHolder.mImg.setImageDrawable(null);
        Glide.with(context).clear(viewHolder.target);
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.account_feedback_add);
            viewHolder.mImg.setOnClickListener(v -> {
                mOnAddPicClickListener.onAddPicClick();
            });
            // INVISIBLE hides the delete control but keeps its space in the layout.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(v -> {
                // The position is read at tap time rather than taken from the bind, so earlier
                // deletions don't change which item is removed.
                int position1 = viewHolder.getAdapterPosition();
                // getAdapterPosition()可能返回-1，此时不删除
                if (position1 != RecyclerView.NO_POSITION) {
                    list.remove(position1);
                    notifyItemRemoved(position1);
                    // A full list had no add cell; it comes back at the end.
                    if (list.size() == selectMax - 1) notifyItemInserted(list.size());
                    notifyItemRangeChanged(position1, list.size());
                }
            });


            LocalMedia media = list.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            long duration = media.getDuration();
            // 视频类型显示时长
            viewHolder.tv_duration.setVisibility(pictureType == 2
                    ? View.VISIBLE : View.GONE);
            // Audio items always show the duration line with the audio icon. Other items get the
            // video icon, and their line shows only when the check above allowed it.
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.tv_duration.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_icon_audio);
                StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_icon_video);
                StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
            }
            viewHolder.tv_duration.setText(DateUtils.timeParse(duration));
            // Audio has no thumbnail to decode, so it gets a fixed placeholder and no Glide load,
            // and target is left unchanged.
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.mImg.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // The target is kept on the holder so that the next bind of this holder can clear
                // this load before reusing the cell.
                viewHolder.target = Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NotNull Bitmap resource, Transition<? super Bitmap> transition) {

                                viewHolder.mImg.setImageBitmap(resource);
                            }
                        });
            }
            // The listener is attached only if one is registered at bind time, so a listener set
            // later reaches a row only after that row is bound again. The tap reports the position
            // at tap time.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                });
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;
        TextView tv_duration;
        SimpleTarget<Bitmap> target;

        private ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.iv_pic);
            ll_del = view.findViewById(R.id.ll_del);
            tv_duration = view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * Only changes the cap that getItemCount uses. No change is signalled, so the adapter needs a
     * refresh afterwards for the new cap to show.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the given list itself, so deletions in the grid also change the caller's list. Nothing
     * is signalled here, so the caller has to refresh the adapter.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
