/*
 * Shared helpers for the college tests. Every opened screen's controller goes into a static list,
 * which closeScreens empties after each test. route calls RouterUtils, then open reads the intent
 * the router started, checks its class and builds it with start. until polls a condition while
 * moving the main looper forward and sleeping, and row lays a list out so that view holders exist
 * for its positions.
 */
package com.pelnevo.college;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevo.AppTestBase;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.zarouter.RouterUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

abstract class CollegeTestBase extends AppTestBase {
    /**
     * Static so that the static helpers can register controllers. closeScreens clears it after
     * every test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens left open would still take this test's events. */
    @After
    public void closeScreens() {
        // Each screen is paused, stopped and destroyed. A RuntimeException from one is ignored so
        // the rest are still closed.
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        opened.clear();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume. frames then runs the work those steps posted.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        frames();
        return c.get();
    }

    /** Like start, but hands the screen back before any answer to its first requests is let in. */
    static <T extends Activity> ActivityController<T> create(Class<T> type, Intent intent) {
        // Only create runs, and the looper is not moved, so work the screen posted is left pending
        // until the test lets it run.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).create();
        opened.add(c);
        return c;
    }

    /** Recreates a screen start opened, as a configuration change does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreate(T activity) {
        // After recreate, the controller holds a new instance. c.get() returns it, and the
        // activity passed in is stale.
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                c.recreate();
                frames();
                return (T) c.get();
            }
        }
        throw new AssertionError("not opened");
    }

    /** Runs the main looper through a few frames (layout passes, posted work). */
    static void frames() {
        // Moves the paused main looper's clock on by 100 ms and runs every task that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void signIn(String userId) {
        // The user is parsed from JSON that has only userId, so its other fields keep their
        // defaults.
        UserUtils.getInstance().setUser(new Gson().fromJson("{\"userId\":\"" + userId + "\"}", UserBean.class));
    }

    /** Like await, letting frames pass too. */
    static void until(java.util.function.BooleanSupplier condition) {
        // Up to 200 rounds, each moving the looper 20 ms and sleeping 20 ms of real time, so other
        // threads can answer. That is about 4 seconds at most.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more so that a result from the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static Intent started() {
        // Reads the application's queue of started intents. Each call takes the next one, and an
        // empty queue gives null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity the app started last, which must be a type. */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = started();
        // Checking the class first makes a wrong screen fail with a clear message instead of a
        // later cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static <T extends Activity> T route(Class<T> type, String path, String... values) {
        // Zero, one or two values pick the matching transition overload. Any values after the
        // second are dropped.
        if (values.length == 0) RouterUtils.Companion.transition(path);
        else if (values.length == 1) RouterUtils.Companion.transition(path, values[0]);
        else RouterUtils.Companion.transition(path, values[0], values[1]);
        return open(type);
    }

    static RecyclerView list(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        // The wait needs an adapter and an exact count, so even a count of 0 first waits for an
        // adapter to be set.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // The list creates holders only for positions laid out on screen. At 480 by 4000 many rows
        // fit, but a position past the fitted ones gives a null holder and the call below throws.
        // Calling row again after the data changes lays the list out anew.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        // Throws if the id is missing or its view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void click(Activity activity, int id) {
        // frames lets the work the click handler posted run before the caller checks anything.
        activity.findViewById(id).performClick();
        frames();
    }

    static void awaitToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Drags the finger dy pixels over the layout. */
    static void pull(View layout, int dy) {
        // The finger goes down at (100, 400), then four moves each add a quarter of dy: dy -200
        // gives 350, 300, 250 and 200. It lifts at 400 + dy at 50 ms. A negative dy drags up.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 400 + dy * i / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
        frames();
    }
}
