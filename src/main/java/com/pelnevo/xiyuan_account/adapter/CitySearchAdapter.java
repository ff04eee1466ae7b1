/*
 * Backs a list of city search results built from CityBean items, with one row per city that shows
 * only its name. Each row is inflated once and then reused through a ViewHolder kept in the row's
 * tag. A tap passes the city name to the registered ChoseCityListener, if any, once
 * Utils.isSafeClick() allows it. setCityList swaps in a whole new list and redraws.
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

public class CitySearchAdapter extends BaseAdapter {
    private Context context;
    private List<CityBean> cList;
    private ChoseCityListener choseCityListener;

    public CitySearchAdapter(Context context, List<CityBean> cList) {
        this.context = context;
        this.cList = cList;
    }

    public void setCityList(List<CityBean> cList) {
        this.cList = cList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show until setCityList supplies data.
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

        // Only a fresh row is inflated and given a holder. A recycled row reuses the holder stored
        // in its tag, so findViewById runs once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.account_item_city_total_list, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // The shared row layout carries a letter header, and GONE removes it along with its space,
        // so each result row shows the name alone.
        vh.mLetterTv.setVisibility(View.GONE);
        vh.mCityTv.setText(getItem(position).getName());
        // The divider under the last row is hidden but keeps its space. With 3 cities, positions 0
        // and 1 show it and position 2 does not.
        vh.mLine.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        view.setOnClickListener(v -> {
            if (Utils.isSafeClick()) {
                if (choseCityListener != null) {
                    choseCityListener.goCity(getItem(position).getName());
                }
            }
        });

        return view;
    }

    public void setChoseCityListener(ChoseCityListener choseCityListener) {
        this.choseCityListener = choseCityListener;
    }

    public interface ChoseCityListener {
        void goCity(String str);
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
