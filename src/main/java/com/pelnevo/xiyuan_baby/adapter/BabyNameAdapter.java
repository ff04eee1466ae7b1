/*
 * Shows baby names in a list, plus a trailing "+" entry while there are fewer than three names.
 * Taps go to one of two listeners given in the constructor. Item count, view type and binding all
 * derive from the size of data, which starts as an empty list.
 */
package com.pelnevo.xiyuan_baby.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.xiyuan_baby.R;

import java.util.ArrayList;

public class BabyNameAdapter extends MyBaseAdapter<BabyBean> {
    private Context context;
    private onAddNameClickListener onAddNameClickListener;
    private OnItemClickListener onItemClickListener;
    private final int TYPE_BABY = 1;
    private final int TYPE_ADD = 2;

    public BabyNameAdapter(Context context,onAddNameClickListener onAddNameClickListener,OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onAddNameClickListener = onAddNameClickListener;
        this.onItemClickListener = onItemClickListener;
        this.data =new ArrayList<>();
    }
    @Override
    public int getItemCount() {
        // Example: with 2 babies the count is 3 and position 2 is the add entry. With 3 babies the
        // count is 3 and no add entry appears. With none, only the add entry shows.
        return data.size()<3?data.size()+1:data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(isShowAddItem(position)){
            return TYPE_ADD;
        }
        else
            return TYPE_BABY;
    }
    private boolean isShowAddItem(int position){
        // The add entry occupies the index just past the last baby, and that index exists only
        // when getItemCount added the extra slot.
        return position == data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one layout and differ only in their text and click target.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.baby_item_babyname_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if(getItemViewType(position) == TYPE_ADD){
            viewHolder.mNameTv.setText("+");
            // The listeners are called without a null check, so both constructor arguments must be
            // non-null.
            viewHolder.mNameTv.setOnClickListener(v -> onAddNameClickListener.onAddNameClick());
        }else{
            viewHolder.mNameTv.setText(data.get(position).getChildName());
            viewHolder.mNameTv.setOnClickListener(v -> onItemClickListener.onItemClick(data.get(position)));
        }
        // The divider is hidden on the last visible row, whether that row is the add entry or a
        // baby.
        if(position == getItemCount() - 1){
            viewHolder.mLine.setVisibility(View.GONE);
        }else{
            viewHolder.mLine.setVisibility(View.VISIBLE);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView mNameTv;
        View mLine;
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.tv_name);
            mLine = itemView.findViewById(R.id.v_line);
        }
    }

    public interface onAddNameClickListener {
        void onAddNameClick();
    }
    public interface OnItemClickListener{
        void onItemClick(BabyBean babyBean);
    }
}
