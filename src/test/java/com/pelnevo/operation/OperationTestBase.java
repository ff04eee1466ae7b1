/*
 * Shared setup for the operation module's Robolectric tests. Before each test it signs in a
 * default user and baby. Activities are opened through one static list so every one opened is torn
 * down after the test. The helpers find the last started activity or toast, read text, and lay out
 * a RecyclerView so that a row's view can be fetched and clicked. open and clickRow idle the main
 * looper, so posted work has run before the test reads views.
 */
package com.pelnevo.operation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevo.AppTestBase;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.utils.wangx.BabyUtils;
import com.pelnevo.common.utils.wangx.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Signs in user u1 with its born baby b1 (day labels filled as the baby tab leaves them). */
public abstract class OperationTestBase extends AppTestBase {
    /**
     * Static so the static open helper can record controllers; closeAll empties it after each test
     * so none carries into the next.
     */
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

    @Before
    public void signIn() {
        signIn("{\"userId\":\"u1\",\"phone\":\"13800000001\",\"access_token\":\"tok-u1\",\"babyInfoList\":[{\"id\":\"b1\",\"childName\":\"小明\"}]}");
    }

    /**
     * Replaces the signed-in user with the given JSON, always paired with the same born baby b1. A
     * test can call it to switch users after the default sign-in.
     */
    protected static void signIn(String userJson) {
        UserUtils.getInstance().setUser(new Gson().fromJson(userJson, UserBean.class));
        BabyBean baby = new Gson().fromJson("{\"id\":\"b1\",\"childName\":\"小明\",\"childBirthday\":\"2025-06-01\",\"pregnantOrNot\":\"BORN\"}", BabyBean.class);
        List<String> days = new ArrayList<>();
        // Fills 1095 labels, "1天" to "1095天", one per day for three years of 365 days.
        for (int i = 1; i <= 1095; i++) days.add(i + "天");
        baby.setBornDays(days);
        BabyUtils.getInstance().setBaby(baby);
    }

    /** Opens the activity the app started last, which must be of this class. */
    protected static <T extends Activity> T opened(Class<T> cls) {
        // Takes the next intent from Robolectric's queue of started activities; if there is none,
        // getComponent throws a NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Opens the activity; it is destroyed after the test. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start, post-create, resume and visible.
        // Idling the main looper then runs work posted during those steps.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void closeAll() {
        // Closes in reverse opening order and skips any activity already destroyed.
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            if (!OPEN.get(i).get().isDestroyed()) OPEN.get(i).pause().stop().destroy();
        }
        OPEN.clear();
    }

    /** Where the app went last: the activity it started, or the no-route toast naming the path. */
    protected static String destination() {
        Intent next;
        // Drains intents without a component until one with a component turns up or the queue is
        // empty. It then falls back to the latest toast, which is null when none was shown.
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() == null);  // the system picker's intents
        return next != null ? next.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static int count(RecyclerView list) {
        // Returns 0 while no adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row's view, the list laid out first. */
    protected static View row(RecyclerView list, int position) {
        // measure(0, 0) passes UNSPECIFIED specs. The 1080 × 4000 layout creates holders only for
        // rows that fit, so a position outside it gives a null holder and a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    protected static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        // Idles the main looper so work posted by the click has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
