/*
 * Lists day-by-day age labels covering three years from a birth date and reports taps by position.
 * setBabyBirthDay parses the date and calls initData. initData either builds the labels or reuses
 * the list cached on the current BabyBean from BabyUtils, then refreshes the view. Until then the
 * adapter has no items.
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
import com.pelnevo.common.utils.wangx.BabyUtils;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.xiyuan_baby.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BabyBornAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<String> daylist;
    private onClickDateListener mOnClickDateListener;

    public BabyBornAdapter(Context context){
        this.context = context;
    }

    public void setBabyBirthDay(String BabyBirthDay) {
        // Expects year, month and day separated by hyphens. Parts after the third are ignored, and
        // a non-numeric part throws NumberFormatException.
        String[] Babynianyueri=BabyBirthDay.split("-");
        if(Babynianyueri.length >= 3) {
            initData(Integer.valueOf(Babynianyueri[0]), Integer.valueOf(Babynianyueri[1]), Integer.valueOf(Babynianyueri[2]));
        }else{
            // Only a toast is shown; the current list stays as it was.
            ToastUtils.show("传入的日期格式错误！");
        }
    }
    ///接口回调，当点击时间的时候
    public interface  onClickDateListener{
        public void onClick(int position);

    }
    public void setmOnClickDateListener(onClickDateListener mOnClickDateListener){
        this.mOnClickDateListener = mOnClickDateListener;
    }

    //得出 0 -3年的时间
    private void initData(int year , int month, int day) {
        BabyBean baby = BabyUtils.getInstance().getBaby();
        // Labels are built only when the stored baby has none. Once saved, the cached list is used
        // whatever date is passed in later.
        if(baby.getBornDays()==null || baby.getBornDays().size()==0) {
            daylist = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so the one-based month from the string is reduced by
            // one.
            calendar.set(year,month -1,day);
            for (int i = 0; i < 3 * 12; i++) {
                int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//获得当前月的最后一天
                for (int d = 1; d <= lastDay; d++) {
                    // d % lastDay is zero only on the month's last day, and that day is labelled
                    // as the next whole month. Example for a 31-day first month: days 1 to 30 give
                    // "1天" to "30天" and day 31 gives "1个月". In a following 28-day month the labels
                    // run "1个月1天" to "1个月27天", then "2个月".
                    int days = (d % lastDay);
                    if (days > 0) {
                        if (i == 0) {
                            daylist.add(days + "天");
                        } else {
                            daylist.add(i + "个月" + days + "天");
                        }
                    } else {
                        daylist.add((i + 1) + "个月");
                    }
                }
                // Advancing one month changes which month's length the next pass uses. The 36
                // passes add one label per calendar day across three years.
                calendar.add(Calendar.MONTH,1);
            }

            baby.setBornDays(daylist);
            // Writing the baby back stores the list, so later calls skip the loop.
            BabyUtils.getInstance().setBaby(baby);
        }else{
            daylist = baby.getBornDays();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.baby_item_born_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every row uses the same fixed text colour.
        int textColor = 0xFFBAD1FD;
        viewHolder.mDateTv.setText(daylist.get(position));
        viewHolder.mDateTv.setTextColor(textColor);
        // Clicks are reported only when a listener has been set.
        viewHolder.itemView.setOnClickListener(v -> {
             if(mOnClickDateListener !=null)
                mOnClickDateListener.onClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return daylist == null ? 0 : daylist.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView mDateTv;
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mDateTv = itemView.findViewById(R.id.tv_date);
        }
    }
}
