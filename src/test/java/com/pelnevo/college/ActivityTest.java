/*
 * Tests the college activity list and detail screens, using the CollegeTestBase helpers to route,
 * poll and read views. Sign-ups are checked on screen and in server's store: registration counts,
 * the member's free-entry count, and the orders a non-member's payment creates. User u1 takes the
 * free-entry path, and u2 is shown the pay path.
 */
package com.pelnevo.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.pelnevo.college.ui.activity.ActivityActivity;
import com.pelnevo.college.ui.activity.ActivityDetailActivity;
import com.pelnevo.college.ui.activity.PayActivity;
import com.pelnevo.common.bean.CityBean;
import com.pelnevo.common.utils.wangx.CityUtils;
import com.pelnevo.common.utils.wangx.UserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivityTest extends CollegeTestBase {

    /**
     * A non-empty title shows the detail has loaded, so callers can read its other fields and
     * click join.
     */
    private static ActivityDetailActivity activity(String id) {
        ActivityDetailActivity detail = route(ActivityDetailActivity.class, "/college/CollegeActivityDetailActivity", id);
        until(() -> text(detail, R.id.titleTV).length() > 0);
        return detail;
    }

    /** Asks to join with count people; returns the offer that follows. */
    private static Dialog join(ActivityDetailActivity detail, int count) {
        // Join opens a counter dialog. Its third child is pressed count - 1 times, so count 2
        // presses it once. Commit then replaces the dialog with the offer, which is returned.
        click(detail, R.id.join);
        Dialog counter = ShadowDialog.getLatestDialog();
        ViewGroup stepper = counter.findViewById(R.id.counterView);
        for (int i = 1; i < count; i++) stepper.getChildAt(2).performClick();
        counter.findViewById(R.id.commit).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void activitiesAreListedByTheCitysProviders() {
        // The city is set before the list opens, because the list reads it to choose providers and
        // shows its name in the menu.
        CityBean city = new CityBean();
        city.setName("北京市");
        city.setCode("110000");
        CityUtils.getInstance().setCity(city);
        ActivityActivity list = route(ActivityActivity.class, "/college/CollegeActivityActivity");
        View root = list.getWindow().getDecorView();
        assertEquals("北京市", text(list, R.id.menu));
        Spinner providers = list.findViewById(R.id.spinner);
        // The provider spinner has no adapter until its data arrives, and exactly two providers
        // are expected.
        until(() -> providers.getAdapter() != null && providers.getAdapter().getCount() == 2);
        RecyclerView rows = list(root, R.id.recyclerView, 3);
        assertEquals("宝宝爬行大赛", text(row(rows, 0), R.id.title));
        assertEquals("时间: 2026-08-01 ~ 2026-08-01", text(row(rows, 0), R.id.time));
        // This drags up 200 pixels on the refresh layout. Choosing provider 1 afterwards must cut
        // the list to one row.
        pull(root.findViewById(R.id.smartRef), -200);
        providers.setSelection(1);
        list(root, R.id.recyclerView, 1);
        assertEquals("新手爸妈沙龙", text(row(rows, 0), R.id.title));
        row(rows, 0).performClick();
        Intent detail = started();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the activity id under the "StringKey" extra.
        assertEquals("a4", detail.getStringExtra("StringKey"));
    }

    @Test
    public void memberSignsUpWithAFreeEntryAndKeepsAFavourite() {
        signIn("u1");
        ActivityDetailActivity detail = activity("a4");
        // The counter text is built from the registration count and the places left. At the start
        // a4 has 3 registered with 27 left.
        assertEquals("3位辣妈已经报名,还剩27名", text(detail, R.id.counterTv));
        Dialog offer = join(detail, 2);
        // The offer's label carries the member's remaining free count, which is 5 here.
        assertEquals("vip参与活动(剩余5次)", text(offer.getWindow().getDecorView(), R.id.tv_buy_vip));
        offer.findViewById(R.id.tv_buy_vip).performClick();
        // Joining for two raises stored registrations from 3 to 5 and the text to 25 left. The
        // free count drops by one, to 4, not two.
        until(() -> server.store().find("activities", "id", "a4").get("registration").getAsInt() == 5);
        until(() -> text(detail, R.id.counterTv).equals("5位辣妈已经报名,还剩25名"));
        until(() -> UserUtils.getInstance().getActivityFreeNum() == 4);
        // A second join by the same user is refused with the toast checked next.
        click(detail, R.id.join);
        assertEquals("您已报名活动成功", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.llMenu);
        // The favourite toggle marks imgMenu selected. A freshly opened a4 must show it selected
        // too, so the state outlives the screen.
        until(() -> detail.findViewById(R.id.imgMenu).isSelected());
        assertTrue(activity("a4").findViewById(R.id.imgMenu).isSelected());
    }

    @Test
    public void nonMemberPaysForTheChosenPlacesAndPayServicesAnswerUnpaid() {
        signIn("u2");
        ActivityDetailActivity detail = activity("a1");
        // The price per person is 50.0, so two places come to 100.0 on the pay screen.
        assertEquals("预约人均: 50.0", text(detail, R.id.reservationTv));
        join(detail, 2).findViewById(R.id.tv_buy_now).performClick();
        PayActivity pay = open(PayActivity.class);
        assertEquals("宝宝爬行大赛", text(pay, R.id.productName));
        assertEquals("合计: ￥100.0", text(pay, R.id.cost));
        click(pay, R.id.payNow);
        // Payment ends with the failure toast, but by then the order is already stored with
        // number, amount and sourceType.
        awaitToast("支付失败: 支付宝未安装,未支付");
        JsonObject order = server.store().where("orders", "productId", "a1").get(0);
        assertEquals(2, order.get("number").getAsInt());
        // Doubles are compared within 1e-9.
        assertEquals(100.0, order.get("amount").getAsDouble(), 1e-9);
        assertEquals(3, order.get("sourceType").getAsInt());
    }

    @Test
    public void endedAndFullActivitiesRefuseSignUps() {
        signIn("u2");
        // Each join shows its own refusal toast: a3 is ended and a2 is full.
        click(activity("a3"), R.id.join);
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        click(activity("a2"), R.id.join);
        assertEquals("报名人数已满", ShadowToast.getTextOfLatestToast());
    }
}
