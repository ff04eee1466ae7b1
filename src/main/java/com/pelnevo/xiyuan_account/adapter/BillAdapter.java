/*
 * Shows wallet records in a RecyclerView, one row per BillBean. State 1 is a recharge, shown as 充值
 * with a red "+" amount; state 2 is a spending, shown as 消费 with a green "-" amount. The
 * description comes from the bean's currency title in every row.
 */
package com.pelnevo.xiyuan_account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.bean.BillBean;

import java.text.DecimalFormat;

public class BillAdapter extends MyBaseAdapter<BillBean> {

    private Context context;

    public BillAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.account_item_bill_recycler,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder mHolder = (ViewHolder) holder;
        // Only states 1 and 2 set the type and amount views; the description below is set for
        // every row.
        if (data.get(position).getState() == 1) {// 钱包状态（1收入 2支出）
            mHolder.mTypeTv.setText("充值");
            // The pattern "0.##" keeps at most two decimals and drops trailing zeros, so 12.5
            // shows as "+12.5" and 10 shows as "+10".
            mHolder.mMoneyTv.setText("+" + new DecimalFormat("0.##").format(data.get(position).getRechargeAmount()));
            mHolder.mMoneyTv.setTextColor(Color.parseColor("#EA3323"));
        } else if (data.get(position).getState() == 2) {// 钱包状态（1收入 2支出）
            mHolder.mTypeTv.setText("消费");
            mHolder.mMoneyTv.setText("-" + new DecimalFormat("0.##").format(data.get(position).getRechargeAmount()));
            mHolder.mMoneyTv.setTextColor(Color.parseColor("#75FB4C"));
        }
        mHolder.mDescTv.setText(data.get(position).getCurrencyTitle());

    }

    /**
     * Holds the row's three text views, found once when the holder is created.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        TextView mTypeTv;//充值或消费
        TextView mDescTv;//描述
        TextView mMoneyTv;//金额

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTypeTv = itemView.findViewById(R.id.tv_type);
            mDescTv = itemView.findViewById(R.id.tv_desc);
            mMoneyTv = itemView.findViewById(R.id.tv_money);
        }
    }
}
