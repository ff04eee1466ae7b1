/*
 * Picks the current baby from the signed-in user's baby list, stores the choice through BabyUtils
 * and shows its name. It resets the ask page and tabs when the user switches babies or deletes the
 * current one. Switching reloads at once, while a delete sets isDeleteCurrentBaby and the reload
 * waits for onResume.
 */
package com.pelnevo.xiyuan_baby.ui.fragment;

import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.event.UserEvent;
import com.pelnevo.common.utils.wangx.BabyUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_baby.R;

public class BabyFragment extends BabyBaseFragment {

    @Override
    protected void initBabyInfo() {
        // With no user or an empty baby list, the stored user is cleared and an
        // IllegalArgumentException ends view creation.
        if (UserUtils.getInstance().getUser() == null || UserUtils.getInstance().getUser().getBabyInfoList() == null || UserUtils.getInstance().getUser().getBabyInfoList().size() == 0) {
            // 要先判断有没有宝宝
            UserUtils.getInstance().clearUser();
            throw new IllegalArgumentException("缺少当前宝宝实体");
        }
        //获取保存的宝宝
        currentBabyBean = BabyUtils.getInstance().getBaby();
        if (currentBabyBean != null) {
            boolean isFound = false;
            for (int i = 0; i < UserUtils.getInstance().getUser().getBabyInfoList().size(); i++) {
                BabyBean babyBean = UserUtils.getInstance().getUser().getBabyInfoList().get(i);
                // The stored baby is matched by id and replaced by the listed one. If no listed
                // baby has that id, the first baby is used.
                if (currentBabyBean.getId().equals(babyBean.getId())) {
                    currentBabyBean = babyBean;
                    isFound = true;
                    break;
                }
            }
            if (!isFound){
                currentBabyBean = UserUtils.getInstance().getUser().getBabyInfoList().get(0);
            }
        } else {
            //没有保存的宝宝时默认第一个
            currentBabyBean = UserUtils.getInstance().getUser().getBabyInfoList().get(0);
        }
        //保存当前展示的孩子
        BabyUtils.getInstance().setBaby(currentBabyBean);
        mBabyNameTv.setText(currentBabyBean.getChildName());
        // The popup list receives the user's full baby list.
        babyNameAdapter.addList(UserUtils.getInstance().getUser().getBabyInfoList());
    }

    //改变宝宝
    @Override
    protected void choseNewBaby(BabyBean babyBean) {
        // Picking the baby that is already current does nothing. Any other baby is stored and the
        // page reloads immediately.
        if (!currentBabyBean.getId().equals(babyBean.getId())) {
            currentBabyBean = babyBean;
            //保存当前展示的孩子
            BabyUtils.getInstance().setBaby(currentBabyBean);
            mBabyNameTv.setText(currentBabyBean.getChildName());
            //界面清空，重新加载
            changeBaby();
        }
    }

    @Override
    protected void haveEventMsg(UserEvent event) {
        // getDeleteBaby is checked for null before unboxing. When the current baby was deleted,
        // the first baby in the user list becomes current, and the reload is left to onResume
        // through the flag.
        if (event.getDeleteBaby() != null && event.getDeleteBaby()) {
            String babyId = event.getBabyId();
            if (currentBabyBean.getId().equals(babyId)) {
                //删除的是当前宝宝
                isDeleteCurrentBaby = true;
                currentBabyBean = UserUtils.getInstance().getUser().getBabyInfoList().get(0);
                BabyUtils.getInstance().setBaby(currentBabyBean);
                mBabyNameTv.setText(currentBabyBean.getChildName());
            }
        }
        if (babyNameAdapter != null) {
            // The popup list is refreshed from the event's user on every event, not only on
            // deletes.
            babyNameAdapter.addList(event.getUserBean().getBabyInfoList());
        }
    }

    //换宝宝
    @Override
    protected void changeBaby() {
        // bornIndex -1 also makes the next visibility check rebuild the tabs.
        bornIndex = -1;
        // The maps are only emptied here. The replace call below takes every fragment out of
        // fl_content and puts in one fresh ask fragment, then initTabLayout rebuilds the tabs.
        tabs.clear();
        tabTexts.clear();
        if (mTabLayout != null) {
            mTabLayout.removeAllViews();
        }
        currentPageName = ASK_PAGE_NAME;
        askFragment = new BabyAskFragment();
        manager.beginTransaction()
                .replace(R.id.fl_content, askFragment)
                .commit();
        initTabLayout();
        isDeleteCurrentBaby = false;
    }

    //当前宝宝
    public BabyBean getCurrentBabyBean() {
        return currentBabyBean;
    }
}
