/*
 * Robolectric tests of the home tabs and the Find screens, run against the test ApiServer. Each
 * test opens a screen through RouterUtils, takes the intent the app started and builds that
 * activity with started. It then waits with await or rows for answers to reach the views. Network
 * failure is played with offline, and request timing with RxJavaHooks replacing the io scheduler;
 * every such hook is reset in a finally block. The row counts these tests expect are 10 for a
 * first page and 13 after one more page.
 */
package com.pelnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.bean.CityBean;
import com.pelnevo.common.event.PageChangeEvent;
import com.pelnevo.common.utils.wangx.BabyUtils;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.utils.wangx.CityUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.common.widget.wangx.DiffuseButtonDialog;
import com.pelnevo.find.R;
import com.pelnevo.find.ui.activity.FindDetailsActivity;
import com.pelnevo.find.ui.activity.FindListActivity;
import com.pelnevo.find.ui.activity.FindSearchActivity;
import com.pelnevo.find.ui.fragment.FindFragment;
import com.pelnevo.xiyuanandroid.MainActivity;
import com.pelnevo.zarouter.RouterUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import com.pelnevo.college.ui.activity.PayActivity;
import com.pelnevo.common.model.PayActivityModel;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

public class FindTest extends AppTestBase {

    @Before
    public void signInInBeijing() {
        // Every test starts signed in as a user with one baby, in a city with a code.
        // categoryListWithoutCityCodeFallsBack swaps in a null code.
        UserUtils.getInstance().setUser(new Gson().fromJson("{\"userId\":\"u1\",\"babyInfoList\":[{\"id\":\"b1\",\"childName\":\"小明\"}]}", UserBean.class));
        city("110000");
    }

    private static void city(String code) {
        // Only the code varies. The name stays fixed, and the discover header shows it.
        CityBean city = new CityBean();
        city.setName("北京市");
        city.setCode(code);
        CityUtils.getInstance().setCity(city);
    }

    /** The activity the app started last, opened. */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // Consumes the next started intent, so calls must follow the app's starts in order. With
        // none queued, getComponent fails on null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, and the idle then runs the tasks those steps
        // posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // Waits for an exact count, so a list that overshoots also times out.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The row at position, the list laid out 480 by 2000 pixels. */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Measuring and laying out the list binds its view holders. Without a layout pass,
        // findViewHolderForAdapterPosition finds none. Callers also use this only to lay the list
        // out before a pull.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static FindDetailsActivity details(String id) {
        RouterUtils.Companion.transition("/find/FindDetailsActivity", id);
        FindDetailsActivity details = started(FindDetailsActivity.class).get();
        TextView name = details.findViewById(R.id.productName);
        // A non-empty product name shows that the detail answer has arrived.
        await(() -> name.length() > 0);
        return details;
    }

    /** Drags the finger dy pixels over the layout. */
    private static void pull(View layout, int dy) {
        // Example: dy -300 moves the finger from y 400 through 325, 250 and 175 to 100 and lifts
        // it there. Negative dy drags up to load more; positive dy pulls down to refresh.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 400 + dy * i / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensOnFindTabSwitchesByNameAndShowsQuickActions() {
        RouterUtils.Companion.transition("/app/HomeActivity");
        MainActivity home = started(MainActivity.class).get();
        // The first tab, selected in initView, is already visible once started has idled the
        // looper.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("育儿").isVisible());
        EventBus.getDefault().post(new PageChangeEvent("发现"));
        // select commits asynchronously, so the looper must run before the new page is visible.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment find = home.getSupportFragmentManager().findFragmentByTag("发现");
        assertTrue(find instanceof FindFragment);
        assertTrue(find.isVisible());
        // Child 3 is the third tab, since the centre button sits at child 2.
        View tab = ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(3);
        assertEquals("发现", ((TextView) tab).getText().toString());
        assertTrue(tab.isSelected());

        BabyBean baby = new BabyBean();
        baby.setPregnantOrNot("BORN");
        BabyUtils.getInstance().setBaby(baby);
        home.findViewById(R.id.tv_center).performClick();
        // DialogFragment.show also commits a transaction, so the looper runs before the tag is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DiffuseButtonDialog actions = (DiffuseButtonDialog) home.getSupportFragmentManager().findFragmentByTag("diffuse");
        assertTrue(actions.getDialog().isShowing());
    }

    @Test
    public void discoverHomeShowsBannerCategoriesAndCity() {
        RouterUtils.Companion.transition("/app/HomeActivity");
        MainActivity home = started(MainActivity.class).get();
        EventBus.getDefault().post(new PageChangeEvent("发现"));
        shadowOf(Looper.getMainLooper()).idle();
        // Two category rows are expected once the discover answer arrives.
        rows(home, R.id.recyclerViewRaw, 2);
        assertEquals("发现", ((TextView) home.findViewById(R.id.titlebarText)).getText().toString());
        // The header's menu shows the city name set in signInInBeijing.
        assertEquals("北京市", ((TextView) home.findViewById(R.id.menu)).getText().toString());
        View parks = row(home, R.id.recyclerViewRaw, 0);
        assertEquals("亲子乐园", text(parks, R.id.categoryName));
        // The banner's first child is its ViewPager, which is expected to hold two pages.
        ViewPager pages = (ViewPager) ((BGABanner) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());

        // Clicking a banner page starts a screen with that page's link under StringKey. The first
        // item of the first category opens FindListActivity for category c11.
        pages.getChildAt(0).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.example.com/find/summer", page.getStringExtra("StringKey"));
        ((RecyclerView) parks.findViewById(R.id.recyclerViewInner)).getChildAt(0).performClick();
        assertEquals("c11", started(FindListActivity.class).getIntent().getStringExtra("StringKey"));
    }

    @Test
    public void discoverHomeDropsAnAnswerThatComesAfterItsViewIsGone() {
        RouterUtils.Companion.transition("/app/HomeActivity");
        MainActivity home = started(MainActivity.class).get();
        // Counted before the request, so any toast from the late answer or its failure would raise
        // the count.
        int toasts = ShadowToast.shownToastCount();
        EventBus.getDefault().post(new PageChangeEvent("发现"));
        // The request runs at once, so its answer waits on the main thread until the view is gone.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        try {
            home.getSupportFragmentManager().executePendingTransactions();
        } finally {
            // Reset in finally so later requests use the real io scheduler, even if the
            // transaction throws.
            RxJavaHooks.setOnIOScheduler(null);
        }
        Fragment find = home.getSupportFragmentManager().findFragmentByTag("发现");
        // commitNow detaches at once, destroying the page's view while its answer still waits in
        // the queue.
        home.getSupportFragmentManager().beginTransaction().detach(find).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // An unchanged count means the late answer led to no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void categoryListPagesAndOpensDetails() {
        RouterUtils.Companion.transition("/find/FindListActivity", "c11");
        FindListActivity list = started(FindListActivity.class).get();
        // The first page of c11 fills 10 rows.
        rows(list, R.id.recyclerView, 10);
        // The load-more inside fails with the server out of reach. The toast shows that the
        // failure has been handled.
        offline(() -> {
            row(list, R.id.recyclerView, 0);
            pull(list.findViewById(R.id.smartRef), -300);
            await(() -> ShadowToast.shownToastCount() > 0);
        });
        // After the failure the first row is still in place, and the next pull loads the following
        // page of 3 rows.
        View first = row(list, R.id.recyclerView, 0);
        assertEquals("欢乐谷亲子乐园", text(first, R.id.title));
        pull(list.findViewById(R.id.smartRef), -300);
        rows(list, R.id.recyclerView, 13);

        // first was taken before the load, so this also checks that an earlier row still opens its
        // item, s1.
        first.performClick();
        assertEquals("s1", started(FindDetailsActivity.class).getIntent().getStringExtra("StringKey"));
    }

    /** Loads more, then pulls to refresh; the load-more answer comes only after that. */
    private static void refreshOvertakesLoadMore(View refresh) {
        // A TestScheduler holds the io work until triggerActions, so the load-more request runs
        // only after its pull. Its answer, posted to the main looper, is still waiting when the
        // refresh pull comes.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        try {
            pull(refresh, -300);
            shadowOf(Looper.getMainLooper()).idle();
            io.triggerActions();
            pull(refresh, 300);
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        // Runs the late load-more answer and whatever the refresh queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshWhileLoadingMoreKeepsTheLaterPageAfterTheFirst() {
        RouterUtils.Companion.transition("/find/FindListActivity", "c11");
        FindListActivity list = started(FindListActivity.class).get();
        rows(list, R.id.recyclerView, 10);
        row(list, R.id.recyclerView, 0);
        refreshOvertakesLoadMore(list.findViewById(R.id.smartRef));
        // 13 = 10 first-page rows + 3 from the late page, which the list kept.
        assertEquals(13, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void categoryListWithoutCityCodeFallsBack() {
        // With a null code the list falls back: a toast and a single row.
        city(null);
        RouterUtils.Companion.transition("/find/FindListActivity", "c11");
        FindListActivity list = started(FindListActivity.class).get();
        assertEquals("获取位置失败", ShadowToast.getTextOfLatestToast());
        rows(list, R.id.recyclerView, 1);
        assertEquals("线上育儿课堂", text(row(list, R.id.recyclerView, 0), R.id.title));
        // llMenu on the list opens search, and the keyword finds one row there too.
        list.findViewById(R.id.llMenu).performClick();
        FindSearchActivity search = started(FindSearchActivity.class).get();
        EditText words = search.findViewById(R.id.searchEdit);
        words.setText("课堂");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(search, R.id.recyclerView, 1);
    }

    @Test
    public void searchFromTheListFindsByKeywordInAnyCase() {
        RouterUtils.Companion.transition("/find/FindListActivity", "c11");
        started(FindListActivity.class).get().findViewById(R.id.llMenu).performClick();
        FindSearchActivity search = started(FindSearchActivity.class).get();
        EditText words = search.findViewById(R.id.searchEdit);
        // Spaces around the keyword and upper case must still match the title's "Cafe".
        words.setText(" CAFE ");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(search, R.id.recyclerView, 1);
        assertEquals("Baby Cafe 亲子餐厅", text(row(search, R.id.recyclerView, 0), R.id.title));
    }

    @Test
    public void searchPagesOnAfterAFailedOrOvertakenLoadMore() {
        // Opened straight on search with c11. The editor action with empty text loads a first page
        // of 10.
        RouterUtils.Companion.transition("/find/FindSearchActivity", "c11");
        FindSearchActivity search = started(FindSearchActivity.class).get();
        ((EditText) search.findViewById(R.id.searchEdit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(search, R.id.recyclerView, 10);
        offline(() -> {
            row(search, R.id.recyclerView, 0);
            pull(search.findViewById(R.id.smartRef), -300);
            await(() -> ShadowToast.shownToastCount() > 0);
        });
        // Lays the list out again before the next pull.
        row(search, R.id.recyclerView, 0);
        pull(search.findViewById(R.id.smartRef), -300);
        rows(search, R.id.recyclerView, 13);

        row(search, R.id.recyclerView, 0);
        // The list is at 13 after a working load-more. An overtaken load-more followed by a
        // refresh must bring it back to 13.
        refreshOvertakesLoadMore(search.findViewById(R.id.smartRef));
        assertEquals(13, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void detailsFavouriteThenUnfavourite() {
        FindDetailsActivity details = details("s1");
        assertEquals("地址: 北京市朝阳区东四环中路8号", text(details.getWindow().getDecorView(), R.id.address));
        View star = details.findViewById(R.id.imgMenu);
        // The star starts unselected. Each click is a server round trip, so the test waits for the
        // state to flip.
        assertFalse(star.isSelected());
        details.findViewById(R.id.llMenu).performClick();
        await(star::isSelected);
        details.findViewById(R.id.llMenu).performClick();
        await(() -> !star.isSelected());
    }

    @Test
    public void favouriteSurvivesLeavingAndReopening() {
        // The item is favoured and the screen finished. A new details screen for s2 must show the
        // star selected again.
        FindDetailsActivity details = details("s2");
        details.findViewById(R.id.llMenu).performClick();
        await(details.findViewById(R.id.imgMenu)::isSelected);
        details.finish();
        await(details("s2").findViewById(R.id.imgMenu)::isSelected);
    }

    @Test
    public void callingTheMerchantDialsTheFirstNumber() {
        FindDetailsActivity details = details("s1");
        // CALL_PHONE is granted first, so the confirm dialog's positive button places a call
        // rather than asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.layoutCall).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-88886666", call.getDataString());
    }

    @Test
    public void buyingGoesToTheCollegePayScreen() {
        details("s1").findViewById(R.id.buyNow).performClick();
        // The buy sheet's buy-now item starts PayActivity with a PayActivityModel under
        // ParcelableKey.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_now).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayActivityModel model = pay.getParcelableExtra("ParcelableKey");
        assertEquals("s1", model.getProductId());
        assertEquals(4, model.getSourceType());
    }

    @Test
    public void memberClaimsFreeWithOneOfTheirUses() {
        details("s1").findViewById(R.id.buyNow).performClick();
        // The remaining free count before claiming, as UserUtils holds it.
        int left = UserUtils.getInstance().getServiceFreeNum();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("vip获取服务(剩余" + left + "次)", text(sheet.getWindow().getDecorView(), R.id.tv_buy_vip));
        sheet.findViewById(R.id.tv_buy_vip).performClick();
        // The claim is a request. Success lowers the count by one, shows the toast and closes the
        // sheet.
        await(() -> UserUtils.getInstance().getServiceFreeNum() == left - 1);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }
}
