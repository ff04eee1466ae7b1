/*
 * Lists a user's babies in a RecyclerView and lets the user open or delete each one. Binding fills
 * the name, sex, birth or due date, portrait and three measurements from each BabyBean. Tapping a
 * row starts BabyManageDetailActivity with the bean as a Parcelable extra. Deleting goes through a
 * confirm dialog; deleteBabyInfo then sends DeleteApi and, on success, removes the baby from the
 * cached user, posts a UserEvent and drops the row. The context must be an activity of both types
 * the code casts to: AccountBaseActivity and RxAppCompatActivity.
 */
package com.pelnevo.xiyuan_account.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.event.UserEvent;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.api.manage.DeleteApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.xiyuan_account.ui.activity.BabyManageDetailActivity;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class BabyManageAdapter extends MyBaseAdapter<BabyBean> {

    private Context context;
    private RequestOptions options;

    public BabyManageAdapter(Context context) {
        this.context = context;
        options = new RequestOptions()
                .placeholder(R.drawable.account_portrait)
                .error(R.drawable.account_portrait);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.account_item_baby_manage_recycler,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // Only a case-insensitive "MAN" gives 男; any other value, null included, gives 女, because
        // equalsIgnoreCase called on the literal returns false for null.
        String sex = "MAN".equalsIgnoreCase(data.get(position).getChildSex())?"男":"女";
        // Likewise, only "BORN" selects the birth-date label; anything else shows the due-date
        // label.
        String time = "BORN".equalsIgnoreCase(data.get(position).getPregnantOrNot())?"出生日期:":"预  产  期:";
        mHolder.mNameTv.setText(String.format("%s(%s)",data.get(position).getChildName(),sex));//姓名（性别）
        mHolder.mDateTv.setText(time);//出生/预产期
        mHolder.mBornTv.setText(data.get(position).getChildBirthday());//出生日期
        Glide.with(context).load(data.get(position).getChildPicture()).apply(options).into(mHolder.mPicImage);//头像
        // The pattern "0.0" always shows exactly one decimal, so a height of 75 becomes "75.0cm".
        mHolder.mHeightTv.setText(new DecimalFormat("0.0").format(data.get(position).getChildHeight()) + "cm");//身高
        mHolder.mHeadTv.setText(new DecimalFormat("0.0").format(data.get(position).getHeadCircumference()) + "cm");//头围
        mHolder.mWeightTv.setText(new DecimalFormat("0.0").format(data.get(position).getChildWeight()) + "kg");//体重
        mHolder.mDeleteLayout.setOnClickListener(v -> {//删除
            // Deleting needs at least two babies. With only one left, an explanatory dialog
            // appears instead, so this button cannot empty the list.
            if(data.size() > 1){
                new MaterialDialog.Builder(context)
                        .title("确认删除?")
                        .content("删除后无法恢复宝宝信息,确定删除吗?")
                        .positiveText("确定删除")
                        .negativeText("我在想想")
                        .onPositive((dialog, which) -> {
                            // This position was captured at bind time, and it is the row index
                            // removed once the request succeeds.
                            deleteBabyInfo(data.get(position).getId(),position);
                            dialog.dismiss();
                        })
                        .onNegative((dialog, which) -> dialog.dismiss())
                        .show();
            }else{
                new MaterialDialog.Builder(context)
                        .title("不能删除该信息")
                        .content("只有一个宝宝信息不能删除")
                        .positiveText("确定")
                        .onPositive((dialog, which) -> dialog.dismiss())
                        .show();
            }

        });

        // The bean must be Parcelable for this cast, and the context must be an
        // AccountBaseActivity for the transition call; otherwise these lines throw
        // ClassCastException.
        holder.itemView.setOnClickListener(v -> {//详细信息
            Intent intent = new Intent(context, BabyManageDetailActivity.class);
            intent.putExtra("babyBean",(Parcelable) data.get(position));
            context.startActivity(intent);
            ((AccountBaseActivity)context).overridePendingTransition(R.anim.page_from_right,R.anim.page_to_left);
        });


    }

    /**
     * Sends the delete request for one baby id together with the current user's id. Only onNext is
     * overridden here, so the cache and the list change only after a successful response.
     */
    private void deleteBabyInfo(String id,int pos){
        DeleteApi api = new DeleteApi(new HttpOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                // The first cached baby whose id matches is removed, and the user is then stored
                // back so that the saved user no longer holds that baby.
                UserBean user = UserUtils.getInstance().getUser();

                //删除缓存
                if(user.getBabyInfoList()!=null)
                    for (int i = 0; i < user.getBabyInfoList().size(); i++) {
                        if(id.equals(user.getBabyInfoList().get(i).getId())){
                            user.getBabyInfoList().remove(i);
                            break;
                        }
                    }

                UserUtils.getInstance().setUser(user);

                //刷新UI
                UserEvent userEvent = new UserEvent(user);
                userEvent.setDeleteBaby(true);
                userEvent.setBabyId(id);
                // The event carries the updated user, the delete flag and the baby id, so
                // subscribers outside this adapter can refresh.
                EventBus.getDefault().post(userEvent);

                //刷新适配器
                data.remove(pos);
                notifyItemRemoved(pos);
                // Rows after the removed one shift up, so they are rebound to refresh the
                // positions their listeners captured. For example, with three rows, deleting at 0
                // leaves size 2 and rebinds range (0, 2); deleting at 2 makes pos equal size, and
                // nothing follows it.
                if(pos!=data.size()) { // 如果移除的是最后一个，忽略
                    notifyItemRangeChanged(pos, BabyManageAdapter.this.getItemCount()-pos);
                }

                ToastUtils.show("删除成功");
            }
        },(RxAppCompatActivity) context,id,UserUtils.getInstance().getUser().getUserId());
        api.setShowProgress(true);
        api.setCancel(false);
        // The request starts only here, after the progress and cancel options have been set on it.
        HttpManager.getInstance().doHttpDeal(api);
    }


    private class ViewHolder extends RecyclerView.ViewHolder{

        TextView mNameTv;
        ImageView mPicImage;//头像
        TextView mHeadTv;//头围
        TextView mWeightTv;//体重
        TextView mHeightTv;//身高
        TextView mBornTv;//出生日期
        TextView mDateTv;//"出生日期"或"预产期"
        LinearLayout mDeleteLayout;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.tv_name);
            mBornTv = itemView.findViewById(R.id.tv_born);
            mHeightTv = itemView.findViewById(R.id.tv_height);
            mWeightTv = itemView.findViewById(R.id.tv_weight);
            mHeadTv = itemView.findViewById(R.id.tv_head);
            mDateTv = itemView.findViewById(R.id.tv_date);
            mPicImage = itemView.findViewById(R.id.iv_pic);
            mDeleteLayout = itemView.findViewById(R.id.ll_del);
        }
    }
}
