/*
 * Robolectric tests for the account module's list screens and its level screen. loaded() opens a
 * route and waits until the real adapter shows the expected number of rows. Several tests then
 * call refreshedEmpty(), which removes the user's records from the server store, pulls the list to
 * refresh, and expects no rows. It puts the records back in finally so later tests still find the
 * seed.
 */
package com.pelnevo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.adapter.MyBaseAdapter;

import com.pelnevo.college.ui.activity.ClassDetailsActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class ListsTest extends AccountTestBase {

    /** The loaded list of a screen, or of its first tab. */
    private static RecyclerView list(FragmentActivity a) {
        // A screen without a viewPager holds its list directly. Tabbed screens hold one list per
        // fragment, and the user-visible fragment with a view is used. If no such fragment exists
        // yet, the result is null.
        if (a.findViewById(R.id.viewPager) == null) return a.findViewById(R.id.shimmerView);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getUserVisibleHint()) return f.getView().findViewById(R.id.shimmerView);
        }
        return null;
    }

    /** Opens a list screen and waits until its own rows replaced the loading rows. */
    private static RecyclerView loaded(String path, int rows) {
        FragmentActivity a = open(path);
        // list(a) is looked up again on each check, because a tab fragment's view may only appear
        // after the first checks.
        until(() -> list(a) != null && list(a).getAdapter() instanceof MyBaseAdapter && rows(list(a)) == rows);
        return list(a);
    }

    /** Pulls the list down while the user's records are gone from the server: its rows go too. */
    private static void refreshedEmpty(RecyclerView list, String collection, String userId) {
        // Keeps the user's records so they can be added back after the removal.
        List<JsonObject> kept = server.store().where(collection, "userId", userId);
        server.store().remove(collection, "userId", userId);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the first refresh ends
            // Touches go to the list's parent layout, which handles the pull.
            View layout = (View) list.getParent();
            long t = SystemClock.uptimeMillis();
            // A downward drag from y=100 to y=400 (300 px) within 20 ms, ending with ACTION_UP,
            // pulls the list to refresh.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400, 0));
            until(() -> rows(list) == 0);
            assertEquals(0, rows(list));
        } finally {
            // Runs in finally, so a failed assertion still leaves the records back in the store.
            for (JsonObject o : kept) server.store().add(collection, o);
        }
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void questionsListTheOpenOnes() {
        login("u8");
        assertEquals("宝宝晚上总是醒怎么办？", rowText(loaded("/account/question", 1), 0, R.id.tv_content));
    }

    @Test
    public void lessonsListTheBoughtCoursesAndOpenOne() {
        login("u1");
        RecyclerView list = loaded("/account/lessons", 2);
        assertEquals("宝宝辅食添加", rowText(list, 0, R.id.tv_title));
        click(row(list, 0));
        assertEquals(ClassDetailsActivity.class.getName(), next());
        refreshedEmpty(list, "coursePurchases", "u1");
    }

    @Test
    public void servicesListTheBoughtOnes() {
        login("u3");
        RecyclerView list = loaded("/account/service", 2);
        assertEquals("欢乐谷亲子乐园", rowText(list, 0, R.id.tv_title));
        refreshedEmpty(list, "detectionBought", "u3");
    }

    @Test
    public void vipRecordsListTheCoursesUsed() {
        login("u1");
        RecyclerView list = loaded("/account/viprecord", 1);
        assertEquals("宝宝辅食添加", rowText(list, 0, R.id.tv_content));
        refreshedEmpty(list, "memberSourceRecords", "u1");
    }

    @Test
    public void activitiesListTheSignedUpOnes() {
        login("u1");
        RecyclerView list = loaded("/account/activity", 1);
        // The row text includes its label, not just the number 12.
        assertEquals("报名人数:12", rowText(list, 0, R.id.tv_sign_num));
        refreshedEmpty(list, "signUps", "u1");
    }

    @Test
    public void collectionDeletesAnArticleOnLongPress() {
        login("u3");
        RecyclerView list = loaded("/account/collect", 2);
        // A long press on a row opens the delete confirmation. The test checks both the screen and
        // the store, which must both drop from two to one.
        row(list, 0).performLongClick();
        confirm();
        toasted("删除成功");
        assertEquals(1, rows(list));
        assertEquals(1, server.store().where("collections", "userId", "u3").size());
    }

    @Test
    public void billShowsBalanceAndRecords() {
        login("u1");
        RecyclerView list = loaded("/account/bill", 3);
        // Amounts show with a sign, and 30.5 keeps its single decimal.
        assertEquals("+150", rowText(list, 0, R.id.tv_money));
        assertEquals("-30.5", rowText(list, 1, R.id.tv_money));
        refreshedEmpty(list, "currencyRecords", "u1");
    }

    @Test
    public void levelShowsTheMembershipQuotas() {
        login("u8");
        FragmentActivity level = open("/account/level");
        until(() -> "10次".equals(text(level, R.id.tv_lessons_num)));
        assertEquals("20次", text(level, R.id.tv_question_num));
        // Loading the level screen also leaves u8's membership as 2 in UserUtils.
        assertEquals(2, UserUtils.getInstance().getMember());
    }
}
