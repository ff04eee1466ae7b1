/*
 * Backs a list of all cities built from CityBean items, where each row shows a name plus an index
 * letter. A row shows the item's key as a header only when it differs from the previous item's
 * key, so each run of equal keys gets a single letter. Rows reuse a ViewHolder kept in the view
 * tag. A tap hands the whole CityBean to the ChoseCityListener once Utils.isSafeClick() allows it.
 */
package com.pelnevo.xiyuan_account.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.common.bean.CityBean;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.utils.Utils;

import java.util.List;

public class CityTotalAdapter extends BaseAdapter {
    private Context context;
    private List<CityBean> cList;
    private ChoseCityListener choseCityListener;

    public CityTotalAdapter(Context context, List<CityBean> cList) {
        this.context = context;
        this.cList = cList;
    }

    public void setCityList(List<CityBean> cList) {
        this.cList = cList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cList == null ? 0 : cList.size();
    }

    @Override
    public CityBean getItem(int i) {
        return cList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.account_item_city_total_list, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // The letter is set and made visible first, so a recycled row never keeps the state of its
        // earlier item. Position 0 always keeps the letter visible.
        vh.mLetterTv.setText(getItem(position).getKey());
        vh.mLetterTv.setVisibility(View.VISIBLE);
        vh.mCityTv.setText(getItem(position).getName());
        vh.mLine.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        // Only adjacent items are compared, so keys A, A, B show as A, hidden, B. INVISIBLE keeps
        // the header's width, so names stay aligned with rows that show a letter. If the list is
        // not grouped by key, a letter repeats once for each separate run.
        if (position > 0) {
            if (getItem(position).getKey().equals(getItem(position - 1).getKey())) {
                vh.mLetterTv.setVisibility(View.INVISIBLE);
            } else {
                vh.mLetterTv.setVisibility(View.VISIBLE);
            }
        }

        view.setOnClickListener(v -> {
            if (Utils.isSafeClick()) {
                if (choseCityListener != null) {
                    choseCityListener.goCity(getItem(position));
                }
            }
        });

        return view;
    }

    public void setChoseCityListener(ChoseCityListener choseCityListener) {
        this.choseCityListener = choseCityListener;
    }

    public interface ChoseCityListener {
        void goCity(CityBean cityBean);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView mLetterTv, mCityTv;
        View mLine;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            mLetterTv = itemView.findViewById(R.id.tv_letter);
            mCityTv = itemView.findViewById(R.id.tv_city);
            mLine = itemView.findViewById(R.id.line);
        }
    }
}
