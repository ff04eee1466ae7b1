/*
 * Exercises the paid flows of the college module against the test server. It covers buying cart
 * courses and questions with the coin balance, and sending short balances to the recharge screen.
 * It also covers ordering coin combos and membership levels through payment channels that end in
 * failure here, activating membership cards, and keeping member-list rows laid out correctly while
 * scrolling. Tests act through the UI, then check the store's users, orders and members rows,
 * toasts, and started intents. The private helpers read the latest order, popup and dialog, so a
 * test can follow a flow without keeping references.
 */
package com.pelnevo.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnevo.college.ui.activity.BindCardActivity;
import com.pelnevo.college.ui.activity.ClassDetailsActivity;
import com.pelnevo.college.ui.activity.MemberDetailsActivity;
import com.pelnevo.college.ui.activity.MemberListActivity;
import com.pelnevo.college.ui.activity.PayChargeActivity;
import com.pelnevo.college.ui.activity.PayCoinActivity;
import com.pelnevo.college.ui.activity.PayMemberActivity;
import com.pelnevo.college.ui.activity.PayQuestionActivity;
import com.pelnevo.college.ui.activity.ShoppingCartActivity;
import com.pelnevo.college.ui.fragment.RealFragment;
import com.pelnevo.college.ui.fragment.VirtualFragment;
import com.pelnevo.common.bean.QuetionFormModel;
import com.pelnevo.zarouter.RouterUtils;

import com.pelnevo.xiyuan_account.ui.activity.LessonsActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PayTest extends CollegeTestBase {

    /**
     * Returns the user's most recently stored order. With no orders, get(-1) throws
     * IndexOutOfBoundsException and the test fails.
     */
    private static JsonObject lastOrder(String userId) {
        List<JsonObject> orders = server.store().where("orders", "userId", userId);
        return orders.get(orders.size() - 1);
    }

    /** Chooses the row of the combo popup the screen opened last. */
    private static void choose(int row) {
        // Robolectric records the application's latest popup window; its contentLayout holds one
        // child per combo, in the order shown.
        ViewGroup rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.contentLayout);
        rows.getChildAt(row).performClick();
    }

    private static void goesToCharge() {
        // A short balance is expected to raise an AlertDialog whose positive button leads to
        // recharge. The charge screen receives the coin pay route under "StringKey".
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();
        Intent charge = started();
        assertEquals(PayChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals("/college/CollegePayCoinActivity", charge.getStringExtra("StringKey"));
    }

    @Test
    public void cartCoursesArePaidWithCoins() {
        signIn("u1");
        ClassDetailsActivity detail = route(ClassDetailsActivity.class, "/college/ClassDetailActivity", "c3");
        until(() -> text(detail, R.id.className).length() > 0);
        // The label change confirms the server accepted the cart item before the cart is opened.
        click(detail, R.id.addToShoppingcart);
        until(() -> text(detail, R.id.addToShoppingcart).equals("已加入购物车"));
        ShoppingCartActivity cart = route(ShoppingCartActivity.class, "/college/CollegeShoppingcartActivity");
        RecyclerView items = list(cart.getWindow().getDecorView(), R.id.recyclerView, 1);
        row(items, 0).findViewById(R.id.checkbox).performClick();
        click(cart, R.id.settle);
        // The balance and total come from the server's user row and the course price. 100.0 minus
        // 9.9 leaves 90.1, which is checked with a 1e-9 tolerance for double arithmetic.
        PayCoinActivity pay = open(PayCoinActivity.class);
        until(() -> text(pay, R.id.balance).equals("(余额: 100.0)"));
        assertEquals("合计: ￥9.9", text(pay, R.id.priceTv));
        click(pay, R.id.payNow);
        until(pay::isFinishing);
        assertEquals(90.1, server.store().find("users", "userId", "u1").get("userBalance").getAsDouble(), 1e-9);
        // After payment the lessons screen starts and the cart empties, with its settle button
        // back at a zero count. The course page then shows its read button.
        assertEquals(LessonsActivity.class.getName(), started().getComponent().getClassName());
        list(cart.getWindow().getDecorView(), R.id.recyclerView, 0);
        assertEquals("结算(0)", text(cart, R.id.settle));
        until(() -> detail.findViewById(R.id.readNow).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shortCoinBalanceSendsToRecharge() {
        signIn("u2");
        ClassDetailsActivity detail = route(ClassDetailsActivity.class, "/college/ClassDetailActivity", "c4");
        until(() -> text(detail, R.id.className).length() > 0);
        click(detail, R.id.buyNow);
        // Buy now opens a dialog whose own buy button leads to the coin pay screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_now).performClick();
        PayCoinActivity pay = open(PayCoinActivity.class);
        // With a zero balance, paying must lead to recharge instead of charging.
        until(() -> text(pay, R.id.balance).equals("(余额: 0.0)"));
        click(pay, R.id.payNow);
        goesToCharge();
    }

    @Test
    public void rechargeOrdersTheChosenComboAndPayServicesAnswerUnpaid() {
        signIn("u2");
        // The charge screen is created but not yet started, so its first pay tap comes before the
        // combos load. The later check that the missing-combo toast never showed covers that early
        // tap.
        RouterUtils.Companion.transition("/college/CollegePayChargeActivity", "/account/bill");
        ActivityController<PayChargeActivity> early = create(PayChargeActivity.class, started());
        PayChargeActivity charge = early.get();
        click(charge, R.id.payNow);
        early.start().resume().visible();
        // The first combo is selected by default once the combos load.
        until(() -> text(charge, R.id.crociName).equals("60.0佑贝币 ￥6.0"));
        assertEquals("0.0 佑贝币", text(charge, R.id.balance));
        click(charge, R.id.choseCombo);
        // Row 1 picks the second combo, whose order must carry productId pl2 and sourceType 6.
        choose(1);
        assertEquals("300.0佑贝币 ￥30.0", text(charge, R.id.crociName));
        click(charge, R.id.payNow);
        awaitToast("支付失败: 支付宝未安装,未支付");
        assertFalse(ShadowToast.showedToast("充值套餐不存在"));
        assertEquals("pl2", lastOrder("u2").get("productId").getAsString());
        assertEquals(6, lastOrder("u2").get("sourceType").getAsInt());
        // Switching the channel changes the order's payType to 2; this channel is also expected to
        // end in a failure toast.
        click(charge, R.id.rl_tenpay);
        click(charge, R.id.payNow);
        awaitToast("支付失败");
        assertEquals(2, lastOrder("u2").get("payType").getAsInt());
    }

    @Test
    public void membershipLevelIsChosenAndOrdered() {
        signIn("u2");
        MemberListActivity levels = route(MemberListActivity.class, "/college/CollegeMemberActivity");
        RecyclerView rows = list(levels.getWindow().getDecorView(), R.id.recyclerView, 3);
        // Row 1 is the monthly level priced at 60.0. Its details page loads the level description
        // as HTML data.
        assertEquals("￥60.0/月", text(row(rows, 1), R.id.price));
        row(rows, 1).performClick();
        MemberDetailsActivity level = open(MemberDetailsActivity.class);
        until(() -> shadowOf((WebView) level.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) level.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("黄金会员"));
        click(level, R.id.button);
        PayMemberActivity pay = open(PayMemberActivity.class);
        assertEquals("月卡vip ￥60.0", text(pay, R.id.crociName));
        click(pay, R.id.choseCombo);
        // Row 3 of the combo popup is the twelve-month option. 12 × 60.0 gives the total 720.0,
        // and the order stores number 12 and that amount.
        choose(3);
        assertEquals("合计: ￥720.0", text(pay, R.id.cost));
        click(pay, R.id.rl_tenpay);
        click(pay, R.id.payNow);
        awaitToast("支付失败");
        JsonObject order = lastOrder("u2");
        assertEquals("ml2", order.get("productId").getAsString());
        assertEquals(12, order.get("number").getAsInt());
        assertEquals(720.0, order.get("amount").getAsDouble(), 1e-9);
    }

    @Test
    public void memberRowsKeepTheirSideWhenScrolled() {
        // Adds seven levels, ml-s4 to ml-s10, so the list has ten rows, more than fit the two-row
        // viewport, which forces view recycling. The finally block removes them from the shared
        // store.
        for (int i = 4; i <= 10; i++) server.store().add("memberLevels", JsonParser.parseString("{\"id\": \"ml-s" + i + "\", \"levelName\": \"L" + i + "\", \"levelPrice\": " + i + "}").getAsJsonObject());
        try {
            MemberListActivity levels = route(MemberListActivity.class, "/college/CollegeMemberActivity");
            RecyclerView rows = list(levels.getWindow().getDecorView(), R.id.recyclerView, 10);
            // h is 116 dp in pixels, used as the height of one row. The list is laid out 480 px
            // wide and 2h high, then scrolled by h at each of ten steps.
            int h = Math.round(116 * levels.getResources().getDisplayMetrics().density);
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2 * h, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 2 * h);
            for (int step = 0; step < 10; step++, rows.scrollBy(0, h)) {
                for (int c = 0; c < rows.getChildCount(); c++) {
                    View icon = rows.getChildAt(c).findViewById(R.id.vipIcon);
                    boolean even = rows.getChildAdapterPosition(rows.getChildAt(c)) % 2 == 0;
                    // Each visible row's icon must sit right on even adapter positions and left on
                    // odd ones, so a recycled row must not keep the side of the row it showed
                    // before.
                    assertEquals(even ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
                }
            }
        } finally {
            for (int i = 4; i <= 10; i++) server.store().remove("memberLevels", "id", "ml-s" + i);
        }
    }

    /**
     * Opens the card binding screen from the member list's bottom button.
     */
    private static BindCardActivity cards() {
        MemberListActivity levels = route(MemberListActivity.class, "/college/CollegeMemberActivity");
        click(levels, R.id.bottomButton);
        return open(BindCardActivity.class);
    }

    @Test
    public void cardsActivateMembershipAndUnknownCardsFail() {
        signIn("card-a");
        BindCardActivity bind = cards();
        ((EditText) bind.findViewById(R.id.edit_no)).setText("XY20260009");
        ((EditText) bind.findViewById(R.id.edit_sn)).setText("886601");
        // An unknown card number must fail to activate. The same screen then accepts a known
        // number, finishes, and sets the user's member level to 1.
        click(bind, R.id.commit);
        awaitToast("激活失败");
        ((EditText) bind.findViewById(R.id.edit_no)).setText("XY20260001");
        click(bind, R.id.commit);
        awaitToast("激活成功");
        assertTrue(bind.isFinishing());
        assertEquals(1, server.store().find("members", "userId", "card-a").getAsJsonObject("memberDetailInfo").get("memberLevel").getAsInt());

        // Clears recorded toasts so the next wait for the success toast cannot match the first
        // user's toast.
        ShadowToast.reset();
        signIn("card-b");
        BindCardActivity virtual = cards();
        ((TabLayout) virtual.findViewById(R.id.tabLayout)).getTabAt(1).select();
        frames();
        // After recreation both fragments are restored and only the RealFragment is shown, so the
        // tab must be selected again before the virtual card page is used.
        virtual = recreate(virtual);
        assertEquals(2, virtual.getSupportFragmentManager().getFragments().size());
        for (Fragment f : virtual.getSupportFragmentManager().getFragments()) assertEquals(f instanceof RealFragment, !f.isHidden());
        ((TabLayout) virtual.findViewById(R.id.tabLayout)).getTabAt(1).select();
        frames();
        View page = null;
        // page stays null, and the next line throws, if no VirtualFragment is attached.
        for (Fragment f : virtual.getSupportFragmentManager().getFragments()) if (f instanceof VirtualFragment) page = f.getView();
        ((EditText) page.findViewById(R.id.edit_no)).setText("VK-1122-3344");
        page.findViewById(R.id.commit).performClick();
        awaitToast("激活成功");
        // A virtual card activates level 3 for the second user.
        assertEquals(3, server.store().find("members", "userId", "card-b").getAsJsonObject("memberDetailInfo").get("memberLevel").getAsInt());
    }

    @Test
    public void questionShowsPriceAndBalanceAndAShortBalanceSendsToRecharge() {
        signIn("u2");
        // The form's type name and question are joined into the product name, and its price 10.0
        // becomes the total.
        QuetionFormModel form = new QuetionFormModel(2, "孕期咨询", 10.0, "孕晚期腿抽筋怎么办", "qt1", "", "", "13800000002");
        ARouter.getInstance().build("/college/CollegePayQuestionActivity").withParcelable("ParcelableKey", form).navigation();
        PayQuestionActivity pay = open(PayQuestionActivity.class);
        assertEquals("孕期咨询 -- 孕晚期腿抽筋怎么办", text(pay, R.id.productName));
        assertEquals("合计: ￥10.0", text(pay, R.id.priceTv));
        until(() -> text(pay, R.id.balance).equals("(余额: 0.0)"));
        click(pay, R.id.payNow);
        goesToCharge();
    }

    @Test
    public void questionIsPaidWithCoins() {
        signIn("u5");
        QuetionFormModel form = new QuetionFormModel(2, "喂养问题", 9.9, "宝宝不爱喝水怎么办", "qt1", "", "", "13800000005");
        ARouter.getInstance().build("/college/CollegePayQuestionActivity").withParcelable("ParcelableKey", form).navigation();
        PayQuestionActivity pay = open(PayQuestionActivity.class);
        until(() -> text(pay, R.id.balance).equals("(余额: 20.0)"));
        click(pay, R.id.payNow);
        until(pay::isFinishing);
        // A successful question payment finishes with result code 7652, the code the ask screen
        // closes on. 20.0 minus 9.9 leaves 10.1.
        assertEquals(7652, shadowOf(pay).getResultCode());
        assertEquals(10.1, server.store().find("users", "userId", "u5").get("userBalance").getAsDouble(), 1e-9);
    }
}
