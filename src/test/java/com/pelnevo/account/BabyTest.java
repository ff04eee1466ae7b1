/*
 * Robolectric tests for the account module's baby screens. Each one logs in a seeded user, opens a
 * screen by its ARouter path and follows the flow with clicks. Outcomes are checked in three
 * places: the screen, the server store (read through babies()), and the cached user or baby in
 * UserUtils and BabyUtils. Each next screen is taken with started() right after the click that
 * opened it, so the clicks must follow the flow's own order. The due-date test edits u11's stored
 * baby and puts back a copy in finally, so later tests still see the seeded record.
 */
package com.pelnevo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnevo.common.utils.wangx.BabyUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.ui.activity.BabyManageActivity;
import com.pelnevo.xiyuan_account.ui.activity.BabyManageDetailActivity;
import com.pelnevo.xiyuan_account.ui.activity.BabyManagePicActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class BabyTest extends AccountTestBase {

    /**
     * Looks up the stored user by userId and returns its babyInfoList, so index 0 and index 1
     * below follow the stored order.
     */
    private static JsonArray babies(String userId) {
        return server.store().find("users", "userId", userId).getAsJsonArray("babyInfoList");
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    @Test
    public void manageListsBabiesAndDeletesOne() {
        login("u5");
        BabyManageActivity manage = open("/account/manage");
        // The list loads asynchronously, so the test waits for u5's two seeded babies before
        // touching a row.
        until(() -> rows(list(manage)) == 2);
        // Deletes the second baby through its row's delete control; confirm() then accepts the
        // confirmation dialog.
        click(row(list(manage), 1).findViewById(R.id.ll_del));
        confirm();
        toasted("删除成功");
        // Each copy must drop from two to one: the rows on screen, the store and the cached user.
        // A deletion that reached only one of them would fail here.
        assertEquals(1, rows(list(manage)));
        assertEquals(1, babies("u5").size());
        assertEquals(1, UserUtils.getInstance().getUser().getBabyInfoList().size());
        // The header's right-hand action on this screen starts the add flow at the picture screen.
        click(manage.findViewById(R.id.tv_nav_fun));
        assertEquals(BabyManagePicActivity.class.getName(), next());
    }

    @Test
    public void wizardAddsABabyToTheManageList() {
        login("u7");
        // A controller is kept instead of the bare activity so that the intent coming back from
        // the wizard can be delivered to this same screen with newIntent.
        ActivityController<BabyManageActivity> manage = openController("/account/manage");
        until(() -> rows(list(manage.get())) == 1);
        click(manage.get().findViewById(R.id.tv_nav_fun));
        BabyManagePicActivity pic = started();
        click(pic.findViewById(R.id.iv_camera));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        // Answers the album request that the dialog started, with RESULT_OK and picture() as the
        // picked image.
        shadowOf(pic).receiveResult(shadowOf(pic).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picture());
        click(pic.findViewById(R.id.tv_save));
        Activity period = started();
        // u7 already expects a baby: only a second expected one is refused.
        click(period.findViewById(R.id.iv_pregnant));
        assertEquals("您已添加预产期宝宝，无法再次添加", ShadowToast.getTextOfLatestToast());
        click(period.findViewById(R.id.iv_born));
        Activity sex = started();
        click(sex.findViewById(R.id.iv_woman));
        Activity born = started();
        // Turns the shown date into the stored form by replacing 年 and 月 with hyphens and dropping
        // 日, so it can be compared with childBirthday.
        String date = text(born, R.id.tv_born).replace("年", "-").replace("月", "-").replace("日", "");
        click(born.findViewById(R.id.tv_nav_fun));
        Activity name = started();
        ((EditText) name.findViewById(R.id.et_name)).setText("朵朵");
        click(name.findViewById(R.id.tv_nav_fun));
        Activity add = started();
        assertEquals("女", text(add, R.id.tv_sex));
        click(add.findViewById(R.id.tv_save));
        // The latest started screen is still the picker until the save has answered.
        until(() -> shadowOf(add).peekNextStartedActivity().getComponent() != null);
        // The started intent must point back at the manage screen; getNextStartedActivity also
        // takes it off the queue.
        Intent back = shadowOf(add).getNextStartedActivity();
        assertEquals(BabyManageActivity.class.getName(), back.getComponent().getClassName());
        // Gives the existing manage screen the returning intent; the wait that follows shows it
        // then reloads to two rows.
        manage.newIntent(back);
        until(() -> rows(list(manage.get())) == 2);
        assertEquals("朵朵(女)", ((TextView) row(list(manage.get()), 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(date, babies("u7").get(1).getAsJsonObject().get("childBirthday").getAsString());
        // A picture URL under the test server's address shows that the image was uploaded before
        // the baby was saved.
        assertTrue(babies("u7").get(1).getAsJsonObject().get("childPicture").getAsString().startsWith(server.url()));
    }

    @Test
    public void firstBabyFromLoginHidesTheWayBack() {
        login("u2");
        // isFirst=true opens the picture screen the way it is reached for a first baby. The back
        // arrow is only made INVISIBLE, so it keeps its space in the layout.
        ARouter.getInstance().build("/account/manage/pic").withBoolean("isFirst", true).navigation();
        BabyManagePicActivity pic = started();
        assertEquals(View.INVISIBLE, pic.findViewById(R.id.iv_nav_back).getVisibility());
    }

    @Test
    public void detailChangesTheDueDateThenMarksTheBabyBorn() {
        login("u11");
        // The baby tests count on u11's baby still being overdue: put it back afterwards.
        JsonObject seed = babies("u11").get(0).getAsJsonObject().deepCopy();
        try {
            markBorn();
        } finally {
            babies("u11").set(0, seed);
        }
    }

    private static void markBorn() {
        // Makes u11's first baby the current one, so the last assertion can check that the state
        // change also reached BabyUtils.
        BabyUtils.getInstance().setBaby(UserUtils.getInstance().getUser().getBabyInfoList().get(0));
        BabyManageActivity manage = open("/account/manage");
        until(() -> rows(list(manage)) == 1);
        click(row(list(manage), 0));
        BabyManageDetailActivity detail = started();
        assertEquals("怀孕中", text(detail, R.id.tv_state));
        click(detail.findViewById(R.id.ll_born));
        // Takes a date ten days after today. DatePicker months are zero-based like Calendar.MONTH,
        // so the values pass through unchanged.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 10);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.dp_born))
                .updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        // Reads the dialog's preview text before confirming. It is the expected value both on the
        // detail screen and in the store.
        String picked = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_born)).getText().toString();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        confirm();
        until(() -> picked.equals(text(detail, R.id.tv_born)));
        assertEquals(picked, babies("u11").get(0).getAsJsonObject().get("childBirthday").getAsString());
        // Switching the state from 怀孕中 to 已出生 is expected to store pregnantOrNot as BORN.
        click(detail.findViewById(R.id.ll_state));
        confirm();
        until(() -> "已出生".equals(text(detail, R.id.tv_state)));
        assertEquals("BORN", babies("u11").get(0).getAsJsonObject().get("pregnantOrNot").getAsString());
        assertEquals("BORN", BabyUtils.getInstance().getBaby().getPregnantOrNot());
    }

    /**
     * Navigates by path, then returns the controller of the activity that started, so the caller
     * gets lifecycle control such as newIntent.
     */
    private static <T extends Activity> ActivityController<T> openController(String path) {
        ARouter.getInstance().build(path).navigation();
        return startedController();
    }
}
