/*
 * Tests the college course screens: the home list's paging and refresh, expert categories, course
 * detail with favourites and tabs, free views for members, lesson playback, and the shopping cart.
 * The home fragment is added by hand into a CollegeActivity host. Other screens are opened with
 * route, and rows are reached by laying lists out with row. Results are checked on screen, in the
 * intents a screen starts, and in server's store, where each cart test uses its own user id to
 * find its rows.
 */
package com.pelnevo.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelnevo.college.model.ShoppingCartModel;
import com.pelnevo.college.ui.activity.ClassDetailsActivity;
import com.pelnevo.college.ui.activity.ExpertActivity;
import com.pelnevo.college.ui.activity.PayCoinActivity;
import com.pelnevo.college.ui.activity.ShoppingCartActivity;
import com.pelnevo.college.ui.activity.VideoDetailActivity;
import com.pelnevo.college.ui.fragment.CatalogueFragment;
import com.pelnevo.college.ui.fragment.ClassExpertFragment;
import com.pelnevo.college.ui.fragment.CollegeFragment;
import com.pelnevo.common.utils.wangx.UserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class CourseTest extends CollegeTestBase {

    /**
     * A non-empty course name shows the detail has loaded.
     */
    private static ClassDetailsActivity course(String id) {
        ClassDetailsActivity detail = route(ClassDetailsActivity.class, "/college/ClassDetailActivity", id);
        until(() -> text(detail, R.id.className).length() > 0);
        return detail;
    }

    private static View page(ClassDetailsActivity detail, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the type, which is null if that fragment has
        // no view yet. Throws with the type's name if there is no such fragment.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getSimpleName());
    }

    private static ClassDetailsActivity addToCart(String id) {
        ClassDetailsActivity detail = course(id);
        click(detail, R.id.addToShoppingcart);
        // The button label changes only once the server accepts the item. Waiting for it keeps the
        // next add from overlapping this one.
        until(() -> text(detail, R.id.addToShoppingcart).equals("已加入购物车"));
        return detail;
    }

    @Test
    public void homeListsCoursesPagesAndOpensItsTiles() {
        signIn("u2");
        CollegeActivity host = start(CollegeActivity.class, null);
        // commitNow attaches the fragment at once, so its views exist before list searches the
        // tree.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CollegeFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        // The first page has 11 rows. Dragging up loads more, making 13. Dragging down refreshes
        // back to 11. The llChange click in the first row also brings the list back to 11.
        RecyclerView courses = list(root, R.id.recyclerView, 11);
        assertEquals("孕早期营养指南", text(row(courses, 1), R.id.title));
        assertEquals("￥29.9", text(row(courses, 1), R.id.price));
        View refresh = root.findViewById(R.id.smartRef);
        pull(refresh, -200);
        list(root, R.id.recyclerView, 13);
        assertEquals("早教游戏20例", text(row(courses, 12), R.id.title));
        // Laying the list out again after a data change keeps later row lookups from seeing stale
        // holders.
        row(courses, 0);
        pull(refresh, 200);
        list(root, R.id.recyclerView, 11);
        row(courses, 0);
        pull(refresh, -200);
        list(root, R.id.recyclerView, 13);
        row(courses, 0).findViewById(R.id.llChange).performClick();
        list(root, R.id.recyclerView, 11);

        row(courses, 2).performClick();
        // A course row starts the detail screen with the course id in "StringKey".
        Intent detail = started();
        assertEquals(ClassDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c2", detail.getStringExtra("StringKey"));
        // Tiles and screen names match by index. Each click's intent is read right away, so every
        // check sees its own click's intent.
        int[] tiles = {R.id.rlOne, R.id.rlTwo, R.id.rlThree, R.id.rlFour};
        String[] screens = {"ExpertActivity", "EncyclopedicActivity", "MemberListActivity", "ActivityActivity"};
        for (int i = 0; i < tiles.length; i++) {
            root.findViewById(tiles[i]).performClick();
            assertEquals("com.pelnevo.college.ui.activity." + screens[i], started().getComponent().getClassName());
        }
    }

    @Test
    public void homeRecoversAfterFailedLoads() {
        CollegeActivity host = start(CollegeActivity.class, null);
        View root = host.getWindow().getDecorView();
        // With loads failing, adding the fragment must show exactly one toast. A refresh
        // afterwards must still load the 11 rows.
        offline(() -> {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CollegeFragment()).commitNow();
            until(() -> ShadowToast.shownToastCount() == 1);
        });
        pull(root.findViewById(R.id.smartRef), 200);
        RecyclerView courses = list(root, R.id.recyclerView, 11);
        row(courses, 0);
        // A load-more that fails adds a second toast. A later load-more must still reach 13, so a
        // failed page does not stop paging.
        offline(() -> {
            pull(root.findViewById(R.id.smartRef), -200);
            until(() -> ShadowToast.shownToastCount() == 2);
        });
        row(courses, 0);
        pull(root.findViewById(R.id.smartRef), -200);
        list(root, R.id.recyclerView, 13);
    }

    @Test
    public void expertCoursesFollowTheChosenCategory() {
        ExpertActivity expert = route(ExpertActivity.class, "/college/CollegeExpertActivity");
        View root = expert.getWindow().getDecorView();
        // At first the right list shows two courses, before any category is chosen.
        RecyclerView right = list(root, R.id.recyclerRight, 2);
        assertEquals("孕早期营养指南", text(row(right, 0), R.id.title));
        RecyclerView groups = list(root, R.id.recyclerLeft, 2);
        assertEquals("孕期课堂", text(row(groups, 0), R.id.outerName));
        // The inner list sits inside a group row, so row is called twice to lay out both lists.
        // Choosing the second item of the first group shows three courses.
        row(row(groups, 0).findViewById(R.id.recyclerInner), 1).performClick();
        list(root, R.id.recyclerRight, 3);
        assertEquals("孕晚期运动课", text(row(right, 0), R.id.title));
    }

    @Test
    public void courseDetailShowsPricesTabsAndTogglesFavourite() {
        signIn("fav-user");
        ClassDetailsActivity detail = course("c1");
        assertEquals("孕早期营养指南", text(detail, R.id.className));
        assertEquals("￥29.9", text(detail, R.id.price));
        assertEquals("￥49.9", text(detail, R.id.priceDelete));
        click(detail, R.id.addFavoriteRl);
        // Each click on the favourite area flips the star. It is polled because the change comes
        // after the server answers.
        until(() -> detail.findViewById(R.id.star).isSelected());
        click(detail, R.id.addFavoriteRl);
        until(() -> !detail.findViewById(R.id.star).isSelected());

        // The catalogue tab shows three lessons, and the first two carry different status labels.
        RecyclerView lessons = list(page(detail, CatalogueFragment.class), R.id.recycler, 3);
        assertEquals("免费观看", text(row(lessons, 0), R.id.status));
        assertEquals("购买观看", text(row(lessons, 1), R.id.status));
        row(lessons, 0).performClick();
        Intent lesson = started();
        assertEquals(VideoDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("c1-l1", lesson.getStringExtra("StringKey"));
        // A lesson is opened with its own id in "StringKey" and its course id in "StringKey2".
        assertEquals("c1", lesson.getStringExtra("StringKey2"));
        View expert = page(detail, ClassExpertFragment.class);
        until(() -> text(expert, R.id.tv_Name).equals("王医生"));
        // The expert tab loads the expert's name and a list of six rows.
        list(expert, R.id.recycler, 6);

        ClassDetailsActivity unloaded = route(ClassDetailsActivity.class, "/college/ClassDetailActivity", "c-gone");
        click(unloaded, R.id.buyNow);
        // A course that never loaded opens no dialog on buy. The null check holds because no
        // earlier step in this test opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void memberSpendsAFreeViewOnACourse() {
        signIn("u1");
        ClassDetailsActivity detail = course("c2");
        click(detail, R.id.buyNow);
        Dialog offer = ShadowDialog.getLatestDialog();
        // For a member the offer hides the direct buy button and shows the free-view count, 10
        // here.
        assertEquals(View.GONE, offer.findViewById(R.id.tv_buy_now).getVisibility());
        assertEquals("vip观看(剩余10次)", text(offer.getWindow().getDecorView(), R.id.tv_buy_vip));
        offer.findViewById(R.id.tv_buy_vip).performClick();
        until(() -> detail.findViewById(R.id.readNow).getVisibility() == View.VISIBLE);
        // Spending a free view shows the read button and lowers the count from 10 to 9.
        until(() -> UserUtils.getInstance().getCourseFreeNum() == 9);
        click(detail, R.id.readNow);
        Intent lesson = started();
        assertEquals(VideoDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("c2-l1", lesson.getStringExtra("StringKey"));
        click(detail, R.id.addToShoppingcart);
        // Once the course is bought, adding it to the cart is refused with this toast.
        awaitToast("您已购买该课程");
    }

    @Test
    public void lessonPlaysAFreeVideoAndRefusesAnUnboughtOne() {
        signIn("u2");
        // Every media source reports 60000 ms, which the screen shows as 01:00 total.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoDetailActivity video = route(VideoDetailActivity.class, "/college/CollegeCourseDirectoryActivity", "c1-l1", "c1");
        until(() -> video.findViewById(R.id.iv_PlayPause).getVisibility() == View.VISIBLE);
        assertEquals("第1节 导读", text(video, R.id.tv_videoTitle));
        assertEquals("01:00", text(video, R.id.tv_videoTotal));
        assertTrue(shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("本节要点"));
        click(video, R.id.iv_PlayPause);
        ImageView play = video.findViewById(R.id.iv_PlayPause);
        // After play is clicked, the button shows the pause drawable.
        assertEquals(R.drawable.icon_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        route(VideoDetailActivity.class, "/college/CollegeCourseDirectoryActivity", "c1-l2", "c1");
        // The second lesson is not free for this user, so opening it gives the purchase toast.
        awaitToast("请购买后观看");
        // With no media info the player cannot prepare, and the screen shows the load-failed
        // toast.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        route(VideoDetailActivity.class, "/college/CollegeCourseDirectoryActivity", "c1-l1", "c1");
        awaitToast("视频加载失败");
    }

    @Test
    public void cartSettlesOnlySelectedCourses() {
        signIn("cart-a");
        ClassDetailsActivity detail = addToCart("c5");
        // A second add of the same course must leave a single cart record for this user.
        click(detail, R.id.addToShoppingcart);
        until(() -> server.store().where("carts", "userId", "cart-a").size() == 1);
        addToCart("c6");
        click(detail, R.id.llMenu);
        ShoppingCartActivity cart = open(ShoppingCartActivity.class);
        RecyclerView items = list(cart.getWindow().getDecorView(), R.id.recyclerView, 2);
        click(cart, R.id.settle);
        // Settling with nothing chosen is refused with a toast.
        assertEquals("未选择商品", ShadowToast.getTextOfLatestToast());
        row(items, 1).findViewById(R.id.checkbox).performClick();
        assertEquals("结算(1)", text(cart, R.id.settle));
        // Checking only the second row sets the settle count to 1 and the total to that course's
        // price.
        assertEquals("总价: ￥49", text(cart, R.id.cost));
        click(cart, R.id.settle);
        Intent pay = started();
        assertEquals(PayCoinActivity.class.getName(), pay.getComponent().getClassName());
        // Only the checked items go to the coin payment screen, as a parcelable list under
        // "ParcelableKey".
        ArrayList<ShoppingCartModel> chosen = pay.getParcelableArrayListExtra("ParcelableKey");
        assertEquals(1, chosen.size());
        assertEquals("c6", chosen.get(0).getProductId());
    }

    @Test
    public void cartDeletesOneThenAll() {
        signIn("cart-b");
        addToCart("c7");
        addToCart("c8");
        addToCart("c9");
        ShoppingCartActivity cart = route(ShoppingCartActivity.class, "/college/CollegeShoppingcartActivity");
        View root = cart.getWindow().getDecorView();
        RecyclerView items = list(root, R.id.recyclerView, 3);
        // The menu puts the settle button into delete mode, labelled with the number checked,
        // which starts at 0.
        click(cart, R.id.menu);
        assertEquals("删除(0)", text(cart, R.id.settle));
        row(items, 0).findViewById(R.id.checkbox).performClick();
        click(cart, R.id.settle);
        // In this dialog the negative button confirms the delete. The list drops to two rows and
        // the label resets to 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        list(root, R.id.recyclerView, 2);
        until(() -> text(cart, R.id.settle).equals("删除(0)"));
        assertEquals(2, server.store().where("carts", "userId", "cart-b").size());
        // Check-all followed by delete must empty both the list and this user's cart records in
        // the store.
        click(cart, R.id.checkall);
        click(cart, R.id.settle);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        list(root, R.id.recyclerView, 0);
        assertEquals("删除(0)", text(cart, R.id.settle));
        assertTrue(server.store().where("carts", "userId", "cart-b").isEmpty());
    }
}
