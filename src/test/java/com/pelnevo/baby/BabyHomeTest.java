/*
 * Robolectric tests for the baby module's home, BabyFragment inside BabyDebugActivity.
 * BabyTestBase's login takes a user id and a baby id and returns that BabyBean. The bottom tabs
 * arrive asynchronously, so openHome waits for the expected count first. The tests cover switching
 * babies, a saved baby that is not in the list, deleting the shown baby, the overdue prompt, the
 * ask panel, the measure tab, and article paging. Tests that change shared state, such as article
 * slice ids or the RxJava IO hook, put it back in finally.
 */
package com.pelnevo.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.event.UserEvent;
import com.pelnevo.common.utils.wangx.BabyDateUtils;
import com.pelnevo.common.utils.wangx.BabyUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.xiyuan_baby.debug.BabyDebugActivity;
import com.pelnevo.xiyuan_baby.ui.activity.RecommendActivity;
import com.pelnevo.xiyuan_baby.ui.activity.RecommendDetailActivity;
import com.pelnevo.xiyuan_baby.ui.fragment.BabyFragment;
import com.pelnevo.xiyuan_baby.ui.fragment.BabyTabFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.greenrobot.eventbus.EventBus;
import com.pelnevo.xiyuan_account.ui.activity.BabyManageDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.util.Arrays;
import java.util.List;

public class BabyHomeTest extends BabyTestBase {

    /** The module's host with BabyFragment, once its bottom tabs have arrived. */
    private Activity openHome(int tabs) {
        // setup() runs the host through create, start and resume. await then waits until the bar
        // holds the given number of tabs; 0 suits a baby with no tabs.
        Activity home = Robolectric.buildActivity(BabyDebugActivity.class).setup().get();
        LinearLayout bar = home.findViewById(R.id.ll_tab);
        await(() -> bar.getChildCount() == tabs);
        return home;
    }

    /**
     * Clicks the parent of the label, which is the clickable tab cell, then idles the main looper
     * so the switch finishes before the next assertion.
     */
    private static void clickTab(Activity home, String title) {
        ((View) withText(home.findViewById(R.id.ll_tab), title).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTheBabysTabsAndSwitchesBaby() {
        login("u10", "b31");
        Activity home = openHome(3);
        assertEquals("大宝", ((TextView) home.findViewById(R.id.tv_baby_name)).getText().toString());
        assertEquals(Arrays.asList("体测", "喂养", "早教"), texts(home.findViewById(R.id.ll_tab)));

        home.findViewById(R.id.ll_baby_name).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup lists each of u10's babies, followed by a + entry.
        assertEquals(Arrays.asList("大宝", "二宝", "+"), texts(popup));
        withText(popup, "二宝").performClick();

        assertEquals("二宝", ((TextView) home.findViewById(R.id.tv_baby_name)).getText().toString());
        assertEquals("b32", BabyUtils.getInstance().getBaby().getId());
        LinearLayout bar = home.findViewById(R.id.ll_tab);
        // After switching to b32 the tabs reload, and b32 has a single tab.
        await(() -> bar.getChildCount() == 1);
        assertEquals(Arrays.asList("孕期营养"), texts(bar));

        View pregnancy = home.findViewById(R.id.rl_huaiyun);
        assertTrue(pregnancy.isShown());
        // Swipes left on the pregnancy panel: down at x=300, then move and up at x=20, a 280 px
        // drag. This opens the recommend screen for b32.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            pregnancy.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], touch[1], 50, 0));
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b32", ((BabyBean) next.getParcelableExtra("babyBean")).getId());
        // A tap at x=300 with no movement starts nothing, so only the swipe opens the screen.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            pregnancy.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 300, 50, 0));
        }
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void savedBabyOfAnEarlierAccountGivesWayToTheListedOne() {
        // Copies the logged-in baby through a Gson round trip and gives the copy id b9, which
        // u10's list does not contain.
        BabyBean earlier = new Gson().fromJson(new Gson().toJson(login("u10", "b31")), BabyBean.class);
        earlier.setId("b9");
        BabyUtils.getInstance().setBaby(earlier);
        openHome(3);
        // On opening, the home screen replaces the unknown b9 with the first listed baby, b31.
        assertEquals("b31", BabyUtils.getInstance().getBaby().getId());
    }

    @Test
    public void deletingTheShownBabyFallsBackToTheFirst() {
        login("u10", "b31");
        ActivityController<BabyDebugActivity> controller = Robolectric.buildActivity(BabyDebugActivity.class).setup();
        LinearLayout bar = controller.get().findViewById(R.id.ll_tab);
        await(() -> bar.getChildCount() == 3);

        // What the account area's baby list does after the server deleted 大宝.
        UserBean user = UserUtils.getInstance().getUser();
        // Removes b31 at index 0, so b32 becomes the first baby.
        user.getBabyInfoList().remove(0);
        UserUtils.getInstance().setUser(user);
        UserEvent event = new UserEvent(user);
        event.setDeleteBaby(true);
        event.setBabyId("b31");
        EventBus.getDefault().post(event);
        // Idles the main looper so the event's handling has run before the name is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("二宝", ((TextView) controller.get().findViewById(R.id.tv_baby_name)).getText().toString());

        // Pauses and resumes the host before expecting b32's single tab.
        controller.pause().resume();
        await(() -> bar.getChildCount() == 1);
        assertEquals(Arrays.asList("孕期营养"), texts(bar));
    }

    @Test
    public void overdueBabyIsAskedWhetherItIsBorn() {
        login("u11", "b41");
        // No tabs are expected for b41, so openHome only waits for the screen.
        Activity home = openHome(0);
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MaterialDialog));
        MaterialDialog dialog = null;
        // Keeps the last MaterialDialog among the shown dialogs, ignoring any other dialog type.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MaterialDialog) dialog = (MaterialDialog) d;
        assertEquals("今日已超出预产期。宝宝是否已出生？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The detail screen is looked up on the application's shadow, not the activity's.
        assertEquals(BabyManageDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void askPanelShowsTheDayScoresQuestionsAndTree() {
        BabyBean baby = login("u10", "b31");
        Activity home = openHome(3);
        // The pager's current page must equal the day index computed from the BORN state and the
        // birthday, the same number shown in the change title.
        int day = BabyDateUtils.getBornIndex("BORN", baby.getChildBirthday());
        TextView change = home.findViewById(R.id.tv_today_change);
        await(() -> change.getText().toString().equals("出生第" + day + "天的变化"));
        assertEquals(day, ((PagerContainer) home.findViewById(R.id.pager_container)).getViewPager().getCurrentItem());

        TextView grow = home.findViewById(R.id.tv_grow_value), love = home.findViewById(R.id.tv_love_value);
        TextView question = home.findViewById(R.id.switcher);
        // Starting values are grow 20 and love 60; the ranks are 66.7% local and 33.3% national.
        await(() -> "20".equals(grow.getText().toString()) && question.getText().toString().trim().equals("宝宝会自己翻身了吗？"));
        assertEquals("60", love.getText().toString());
        assertEquals("超过66.7%", ((TextView) home.findViewById(R.id.tv_local_rank)).getText().toString());
        assertEquals("超过33.3%", ((TextView) home.findViewById(R.id.tv_national_rank)).getText().toString());

        // Answering "have" raises grow from 20 to 21 and love from 60 to 61, and shows the next
        // question.
        home.findViewById(R.id.iv_have).performClick();
        await(() -> "21".equals(grow.getText().toString()) && question.getText().toString().trim().equals("宝宝会叫爸爸妈妈了吗？"));
        assertEquals("61", love.getText().toString());

        // Answering "nohave" raises only love, from 61 to 62, while grow stays 21; the spider
        // panel then shows the stage text.
        home.findViewById(R.id.iv_nohave).performClick();
        View spider = home.findViewById(R.id.rl_spider);
        TextView stage = home.findViewById(R.id.tv_desc);
        await(() -> spider.getVisibility() == View.VISIBLE && stage.getText().length() > 0);
        assertEquals("大动作：会独走\n语言：会叫爸爸妈妈", stage.getText().toString().trim());
        assertEquals("62", love.getText().toString());
        assertEquals("21", grow.getText().toString());

        // iv_baby toggles between the tree list and the spider chart. A second click brings the
        // spider back and leaves the tree INVISIBLE.
        home.findViewById(R.id.iv_baby).performClick();
        RecyclerView tree = home.findViewById(R.id.recyclerView);
        await(() -> tree.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("头部", "囟门逐渐闭合，头围稳步增长。"), texts(tree).subList(0, 2));
        home.findViewById(R.id.iv_baby).performClick();
        assertEquals(View.VISIBLE, spider.getVisibility());
        assertEquals(View.INVISIBLE, tree.getVisibility());

        // iv_slip opens the same recommend screen as the swipe, for the current baby b31.
        home.findViewById(R.id.iv_slip).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b31", ((BabyBean) next.getParcelableExtra("babyBean")).getId());
    }

    @Test
    public void measureTabShowsTheLastMeasurement() {
        login("u10", "b31");
        Activity home = openHome(3);
        clickTab(home, "体测");
        TextView head = home.findViewById(R.id.tv_head);
        await(() -> head.getText().length() > 0);
        assertTrue(head.isShown());
        assertEquals("46.3cm", head.getText().toString());
        assertEquals("偏低", ((TextView) home.findViewById(R.id.tv_head_state)).getText().toString());
        assertEquals("10.4kg", ((TextView) home.findViewById(R.id.tv_weight)).getText().toString());
        assertEquals("正常", ((TextView) home.findViewById(R.id.tv_weight_state)).getText().toString());

        clickTab(home, "体测");
        assertTrue(home.findViewById(R.id.arcProgressView).isShown());
        assertTrue(!head.isShown());
    }

    /**
     * Tab fragments live in BabyFragment's child manager. The unhidden one is returned, or the
     * last one if several are unhidden, or null if none is.
     */
    private static BabyTabFragment shownTab(BabyDebugActivity home) {
        BabyTabFragment tab = null;
        for (Fragment baby : home.getSupportFragmentManager().getFragments()) {
            if (!(baby instanceof BabyFragment)) continue;
            for (Fragment f : baby.getChildFragmentManager().getFragments()) {
                if (f instanceof BabyTabFragment && !f.isHidden()) tab = (BabyTabFragment) f;
            }
        }
        return tab;
    }

    @Test
    public void articleTabPagesThroughItsSlice() {
        login("u10", "b31");
        BabyDebugActivity home = (BabyDebugActivity) openHome(3);
        clickTab(home, "喂养");
        BabyTabFragment tab = shownTab(home);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // The first page holds 20 articles, and one load-more adds 2 more, 22 in all.
        await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("母乳喂养的正确姿势", texts(list).get(0));

        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.smartView);
        tab.onLoadMore(refresh);
        await(() -> list.getAdapter().getItemCount() == 22);

        list.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a101", next.getStringExtra("id"));

        // Moves every sl1 article to another slice so that a refresh finds none; finally puts
        // sliceId back to sl1.
        List<JsonObject> articles = server.store().where("articles", "sliceId", "sl1");
        articles.forEach(a -> a.addProperty("sliceId", "withdrawn"));
        try {
            tab.onRefresh(refresh);
            await(() -> list.getAdapter().getItemCount() == 0);
        } finally {
            articles.forEach(a -> a.addProperty("sliceId", "sl1"));
        }

        // The 早教 tab shows 暂无内容 for its empty content.
        clickTab(home, "早教");
        await(() -> texts(home.getWindow().getDecorView()).contains("暂无内容"));
    }

    @Test
    public void articleTabLoadsMoreAfterItsFirstLoadFailed() {
        login("u10", "b31");
        // The IO scheduler is swapped for a TestScheduler, so requests run only on triggerActions.
        // The first one brings the tabs, and the second runs the tabs' first loads inside
        // offline().
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        BabyDebugActivity home;
        try {
            home = Robolectric.buildActivity(BabyDebugActivity.class).setup().get();
            io.triggerActions();
            // The tabs have come; their first loads go out while the network is down.
            offline(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                io.triggerActions();
            });
        } finally {
            // Resets the hook in finally so later tests use the normal IO scheduler.
            RxJavaHooks.setOnIOScheduler(null);
        }
        clickTab(home, "喂养");
        BabyTabFragment tab = shownTab(home);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // The failed first load leaves the list empty; a load-more must still fetch its two
        // articles.
        assertEquals(0, list.getAdapter().getItemCount());
        tab.onLoadMore(tab.getView().findViewById(R.id.smartView));
        await(() -> list.getAdapter().getItemCount() == 2);
    }
}
