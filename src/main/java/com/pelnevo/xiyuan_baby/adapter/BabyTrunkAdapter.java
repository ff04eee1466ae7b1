/*
 * Shows body-part entries as rows with a title and a description, one row per TrunkBean in the
 * inherited data list, with no click handling.
 */
package com.pelnevo.xiyuan_baby.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.xiyuan_baby.bean.TrunkBean;

public class BabyTrunkAdapter extends MyBaseAdapter<TrunkBean> {
    private Context context;

    public BabyTrunkAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row's layout params come from the
        // parent while RecyclerView does the attaching.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.baby_item_trunk_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Views are reused across rows, so both texts are set on every bind to overwrite the
        // previous item's content.
        viewHolder.mTitleTv.setText(data.get(position).getBodyParts());
        viewHolder.mDescTv.setText(data.get(position).getDescription());
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTv;
        TextView mDescTv;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.tv_title);
            mDescTv = itemView.findViewById(R.id.tv_desc);
        }
    }
}
