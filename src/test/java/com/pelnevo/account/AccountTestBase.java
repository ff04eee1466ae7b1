/*
 * These helpers let account tests sign a seeded user in, open screens the way the app does, and
 * wait for their requests. The login helper copies a user record from the server store into
 * UserUtils. The open helper navigates through ARouter and builds whichever activity was started.
 * The settle helper advances the main looper by 20 ms so that posted and short-delayed work runs.
 * The until helper repeats settle inside await, and click and confirm settle after acting. Further
 * helpers read RecyclerView rows and write a picture file to answer pickers.
 */
package com.pelnevo.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pelnevo.AppTestBase;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.utils.wangx.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Signs a seeded user in, opens screens as the app does, and waits for their requests. */
public abstract class AccountTestBase extends AppTestBase {

    /** The seeded user as the login screen would have stored it. */
    protected static UserBean login(String userId) {
        // Gson maps the stored JSON object onto UserBean by field name, so only store fields that
        // match bean names reach the user.
        UserBean user = new Gson().fromJson(server.store().find("users", "userId", userId), UserBean.class);
        UserUtils.getInstance().setUser(user);
        return user;
    }

    protected static <T extends Activity> T open(String path) {
        // navigation only records the started intent; started() then builds the activity from it.
        ARouter.getInstance().build(path).navigation();
        return started();
    }

    protected static <T extends Activity> T started() {
        return AccountTestBase.<T>startedController().get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> startedController() {
        // This removes the intent from Robolectric's queue. If nothing was started, it is null and
        // the next line fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The cast is unchecked, so asking for the wrong T fails with a ClassCastException at
            // the caller, not here.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            // Settling after setup runs the work posted during creation, such as first requests,
            // before the caller inspects the screen.
            settle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app started, by class name (null when none). */
    protected static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Runs posted work and lays out views, until the condition holds. */
    protected static void until(BooleanSupplier condition) {
        await(() -> {
            // Settling on every poll moves the looper forward between checks. Without it,
            // callbacks posted to the main thread would never run and the condition could never
            // turn true.
            settle();
            return condition.getAsBoolean();
        });
    }

    protected static void settle() {
        // Each call runs only work that is due within the next 20 ms, so longer delays need
        // repeated calls, for example through until.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected static void click(View v) {
        v.performClick();
        settle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void toasted(String text) {
        until(() -> ShadowToast.showedToast(text));
    }

    /** Presses the positive button of the confirmation shown last. */
    protected static void confirm() {
        settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    protected static int rows(RecyclerView list) {
        // Returning -1 tells a list with no adapter apart from an empty one, which returns 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The view of one row, laid out. */
    protected static View row(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed exact size so it creates its row views.
        // Before that, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A position outside the laid-out area has no view holder, so the call fails with a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A picker's answer: one picture file of the app's own. */
    protected static Intent picture() {
        // The nanoTime suffix gives each call a new file in the app's cache directory.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The file Uri is set as the intent's data, which is where a picker's result is read from.
        return new Intent().setData(Uri.fromFile(f));
    }
}
