/*
 * Shows the user's membership records as cards in a cover-flow ViewPager. The list is fetched from
 * the server once, and the four remaining-count texts below it follow whichever card is selected.
 * When data arrives, the first record's level and four discount values are saved into UserUtils.
 * With no data or an empty list, the pager stays empty and nothing is saved.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnevo.common.utils.CommonUtil;
import com.pelnevo.common.utils.wangx.DpUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.api.vip.VipListApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.xiyuan_account.bean.VipBean;
import com.pelnevo.xiyuan_account.utils.Utils;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import org.jetbrains.annotations.NotNull;

@Route(path = "/account/level")
public class MyLevelActivity extends AccountBaseActivity {
    private TextView mTitleTv;
    private LinearLayout mTopBarLayout;
    private ImageView mBackImage;
    private TextView mLessonsNumTv,mActivityNumTv,mServiceNumTv,mQuestionNumTv;
    private PagerContainer container;
    private ViewPager pager;
    /**
     * Null until the list arrives; the page listener and the adapter index into this same list, so
     * positions always match.
     */
    private List<VipBean> vipBeans;


    @Override
    protected int getLayout() {
        return R.layout.account_ac_level;
    }

    @Override
    protected void initView() {
        mTitleTv=findViewById(R.id.tv_nav_title);
        mTopBarLayout=findViewById(R.id.top_bar);
        mBackImage=findViewById(R.id.iv_nav_back);
        mLessonsNumTv=findViewById(R.id.tv_lessons_num);
        mActivityNumTv=findViewById(R.id.tv_activity_num);
        mServiceNumTv=findViewById(R.id.tv_service_num);
        mQuestionNumTv=findViewById(R.id.tv_question_num);
        container=findViewById(R.id.pager_container);
        // The pager belongs to the cover-flow container, which needs to own it to draw
        // neighbouring cards.
        pager=container.getViewPager();

        mBackImage.setColorFilter(Color.WHITE);
        int statusBarHeight=DpUtils.getStatusBarHeight(this);
        // The top bar gets padding equal to the status bar height, so its content starts below the
        // status bar.
        mTopBarLayout.setPadding(0,statusBarHeight,0,0);

        // Lets pages draw outside the pager bounds and keeps up to 15 pages on each side loaded,
        // so side cards stay visible. The negative 20 dp margin makes neighbouring cards overlap.
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(15);
        new CoverFlow.Builder()
                .with(pager)
                .scale(0.3f)
                .pagerMargin(-CommonUtil.INSTANCE.dp2px(this,20))
                .spaceSize(0f)
                .build();
    }

    @Override
    protected void initListener() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The listener is added before the data arrives, so the null check stops a swipe
                // from failing on an empty list.
                if (vipBeans!=null) {
                    mLessonsNumTv.setText(vipBeans.get(i).getMemberRecordInfo().getCourseResidueNumber() + "次");
                    mActivityNumTv.setText(vipBeans.get(i).getMemberRecordInfo().getActivitiesResidueNumber()+ "次");
                    mServiceNumTv.setText(vipBeans.get(i).getMemberRecordInfo().getSearchResidueNumber()+ "次");
                    mQuestionNumTv.setText(vipBeans.get(i).getMemberRecordInfo().getQuestionResidueNumber()+ "次");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_level);
        getVipData();
    }

    private void getVipData() {
        VipListApi api=new VipListApi(new HttpOnNextListener<List<VipBean>>() {
            @Override
            public void onNext(List<VipBean> vipList) {
                // A null or empty reply leaves the screen and UserUtils as they were.
                if (vipList!=null && !vipList.isEmpty()) {
                    vipBeans=vipList;
                    MyPagerAdapter adapter=new MyPagerAdapter();
                    adapter.setList(vipBeans);
                    pager.setAdapter(adapter);

                    // onPageSelected does not fire for the first page when the adapter is set, so
                    // page 0's counts are filled in here.
                    mLessonsNumTv.setText(vipBeans.get(0).getMemberRecordInfo().getCourseResidueNumber() + "次");
                    mActivityNumTv.setText(vipBeans.get(0).getMemberRecordInfo().getActivitiesResidueNumber()+ "次");
                    mServiceNumTv.setText(vipBeans.get(0).getMemberRecordInfo().getSearchResidueNumber()+ "次");
                    mQuestionNumTv.setText(vipBeans.get(0).getMemberRecordInfo().getQuestionResidueNumber()+ "次");

                    // Only the first record sets the cached level and discount counts, whichever
                    // card the user views later.
                    UserUtils.getInstance().setMember(vipBeans.get(0).getMemberDetailInfo().getMemberLevel());
                    UserUtils.getInstance().setCourseFreeNum(vipBeans.get(0).getMemberRecordInfo().getCourseDiscount());
                    UserUtils.getInstance().setActivityFreeNum(vipBeans.get(0).getMemberRecordInfo().getActivitiesDiscount());
                    UserUtils.getInstance().setServiceFreeNum(vipBeans.get(0).getMemberRecordInfo().getSearchDiscount());
                    UserUtils.getInstance().setAskFreeNum(vipBeans.get(0).getMemberRecordInfo().getQuestionDiscount());

                }
            }
        },this,UserUtils.getInstance().getUser().getUserId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Builds each card from its list entry, showing the member name and the time text from
     * Utils.会员时间.
     */
    private class MyPagerAdapter extends PagerAdapter{

        private List<VipBean> list;

        @Override
        public int getCount() {
            return list==null?0:list.size();
        }

        @Override
        public boolean isViewFromObject(@NotNull View view, @NotNull Object o) {
            // instantiateItem returns the inflated view as the page key, so a plain identity check
            // is enough.
            return view==o;
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            // Inflated with no parent, then added to the container by hand; destroyItem removes
            // that same view.
            View view= LayoutInflater.from(MyLevelActivity.this)
                    .inflate(R.layout.account_item_vip_recycler,null);
            TextView level=view.findViewById(R.id.tv_level);
            TextView date=view.findViewById(R.id.tv_date);
            level.setText(list.get(position).getMemberDetailInfo().getMemberName());
            date.setText(Utils.会员时间(list.get(position).getMemberDetailInfo().getStartTime(),
                   list.get(position).getMemberDetailInfo().getEndTime()));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object o) {
            container.removeView((View)o);
        }

        public void setList(List<VipBean> list){
            this.list=list;
        }
    }
}
