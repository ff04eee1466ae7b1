/*
 * Drives the baby recommendation screens against the records held in server's store, after login
 * has stored a user and the baby the screens should show. Routed tests go through ARouter, read
 * the intent the router queued on the application's shadow, and build the activity from that
 * intent, so the screen gets the extras the router put there. Results that arrive later, such as
 * tabs, list rows and toasts, are polled with await. The paging test changes stored articles and
 * puts them back in a finally block, because server is a static field whose store the other tests
 * read too.
 */
package com.pelnevo.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.widget.wangx.NoScrollViewPager;
import com.pelnevo.xiyuan_baby.R;
import com.pelnevo.xiyuan_baby.ui.activity.RecommendActivity;
import com.pelnevo.xiyuan_baby.ui.activity.RecommendDetailActivity;
import com.pelnevo.xiyuan_baby.ui.activity.RecommendMoreActivity;
import com.pelnevo.xiyuan_baby.ui.fragment.RecommendFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class RecommendTest extends BabyTestBase {

    /**
     * ARouter starts screens through the application, so the intent is read from the application's
     * shadow, not an activity's. Each call takes the next queued intent.
     */
    private static Intent routed() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Passing the baby as the "babyBean" parcelable and then building from the routed intent gives
     * RecommendActivity the same extras it reads in the app. setup runs create, start and resume.
     */
    private RecommendActivity openRecommend(BabyBean baby) {
        ARouter.getInstance().build("/baby/recommend").withParcelable("babyBean", baby).navigation();
        return Robolectric.buildActivity(RecommendActivity.class, routed()).setup().get();
    }

    /** The page the user sees, once its list holds that many rows. */
    private static RecommendFragment shownPage(android.support.v4.app.FragmentActivity activity, int rows) {
        // If several RecommendFragments are user-visible, the last one in the manager's list wins.
        // If none is, shown stays null and the findViewById call below throws.
        RecommendFragment shown = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment && f.getUserVisibleHint()) shown = (RecommendFragment) f;
        }
        // The rows live in the RecyclerView with id shimmerView. Waiting for an exact item count
        // means the page's load has finished before the caller reads any rows.
        RecyclerView list = shown.getView().findViewById(R.id.shimmerView);
        await(() -> list.getAdapter().getItemCount() == rows);
        return shown;
    }

    @Test
    public void recommendShowsTabPreviewsAndNearbyItems() {
        RecommendActivity recommend = openRecommend(login("u10", "b31"));
        // setSlide is called on a new pager that is never attached. The pager in the layout is
        // what the next line checks, and it must refuse the down touch.
        new NoScrollViewPager(recommend).setSlide(true);
        assertFalse(recommend.findViewById(R.id.viewpager).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        TabLayout tabs = recommend.findViewById(R.id.tabLayout);
        // Tabs are added only after the load, so the test waits for all three before it reads the
        // third tab's title.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("护理", tabs.getTabAt(2).getText().toString());
        // texts lays the view out and lists TextView texts in tree order. Index 0 is the first
        // row's title and index 1 is a number that opening the article should raise.
        View preview = shownPage(recommend, 3).getView();
        assertEquals("母乳喂养的正确姿势", texts(preview).get(0));
        // The count is kept before the click so the wait below can compare it with seen + 1. For
        // example, 41 must become 42.
        int seen = Integer.parseInt(texts(preview).get(1));
        ((RecyclerView) preview.findViewById(R.id.shimmerView)).getChildAt(0).performClick();
        // The row click starts the detail screen from the activity, so this intent is on the
        // activity's shadow, not the application's.
        Intent article = shadowOf(recommend).getNextStartedActivity();
        assertEquals("a101", article.getStringExtra("id"));
        // Only building the detail screen from the intent raises the count. The preview is then
        // polled until its second text shows the new value.
        Robolectric.buildActivity(RecommendDetailActivity.class, article).setup();
        await(() -> texts(preview).get(1).equals(String.valueOf(seen + 1)));

        RecyclerView nearby = recommend.findViewById(R.id.recyclerView);
        // The nearby list gets its adapter only after its data arrives, so texts would find no
        // rows before this point.
        await(() -> nearby.getAdapter() != null);
        List<String> rows = texts(nearby);
        assertTrue(rows.containsAll(Arrays.asList("听专家讲", "周边活动", "周边服务")));

        recommend.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(recommend).getNextStartedActivity();
        assertEquals(RecommendMoreActivity.class.getName(), more.getComponent().getClassName());
        // The more screen must get the same baby the recommendation screen was opened with.
        assertEquals("b31", ((BabyBean) more.getParcelableExtra("babyBean")).getId());

        ((View) withText(nearby, "周边服务").getParent()).findViewById(R.id.ll_more).performClick();
        // Clicking the more link in the row that holds that heading must finish the recommendation
        // screen.
        assertTrue(recommend.isFinishing());
    }

    @Test
    public void moreShowsWholePagedLists() {
        RecommendActivity recommend = openRecommend(login("u10", "b31"));
        TabLayout tabs = recommend.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 3);
        recommend.findViewById(R.id.tv_more).performClick();
        RecommendMoreActivity more = Robolectric.buildActivity(RecommendMoreActivity.class,
                shadowOf(recommend).getNextStartedActivity()).setup().get();
        assertEquals(3, ((TabLayout) more.findViewById(R.id.tabLayout)).getTabCount());

        // The first page holds 20 rows. onLoadMore is called directly with the refresh layout, and
        // the next page must add two rows, giving 22.
        RecommendFragment page = shownPage(more, 20);
        page.onLoadMore(page.getView().findViewById(R.id.smartView));
        RecyclerView list = page.getView().findViewById(R.id.shimmerView);
        await(() -> list.getAdapter().getItemCount() == 22);

        // Moving every sl1 article to another slice makes a refresh return nothing, so the list
        // must empty. The finally block puts sl1 back even when the wait fails.
        List<JsonObject> articles = server.store().where("articles", "sliceId", "sl1");
        articles.forEach(a -> a.addProperty("sliceId", "withdrawn"));
        try {
            page.onRefresh(page.getView().findViewById(R.id.smartView));
            await(() -> list.getAdapter().getItemCount() == 0);
        } finally {
            articles.forEach(a -> a.addProperty("sliceId", "sl1"));
        }
    }

    @Test
    public void overdueBabyHasNoRecommendations() {
        openRecommend(login("u11", "b41"));
        // For this user and baby the load yields no items, and the screen reports that with this
        // toast.
        await(() -> "暂无内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void articleIsCollectedAndUncollected() {
        login("u10", "b31");
        ARouter.getInstance().build("/baby/recommend/detail").withString("id", "a301").navigation();
        // The routed intent is kept so the detail screen can be built a second time with the same
        // id.
        Intent route = routed();
        ActivityController<RecommendDetailActivity> first = Robolectric.buildActivity(RecommendDetailActivity.class, route).setup();
        RecommendDetailActivity detail = first.get();
        ImageView collect = detail.findViewById(R.id.iv_collect);
        // The collect icon becomes visible only once the article has loaded, so the title and page
        // are read after this.
        await(() -> collect.getVisibility() == View.VISIBLE);
        assertEquals("宝宝湿疹的护理", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The WebView gets its HTML through loadDataWithBaseURL, which wraps the body with the
        // font stylesheet and zero margins checked below.
        String page = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("file:///android_asset/myfont.css"));
        assertTrue(page.contains("<body style=\"margin:0;padding:0;\">"));
        // The dark drawable is the not-collected state. One click must switch it to the light one.
        assertEquals(R.drawable.baby_collect_dark, shadowOf(collect.getDrawable()).getCreatedFromResId());

        collect.performClick();
        await(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.baby_collect_light);
        // Destroying the first screen means the second one has to learn the collected state from
        // the server, not from leftover views.
        first.pause().stop().destroy();

        RecommendDetailActivity again = Robolectric.buildActivity(RecommendDetailActivity.class, route).setup().get();
        ImageView collectAgain = again.findViewById(R.id.iv_collect);
        await(() -> collectAgain.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.baby_collect_light, shadowOf(collectAgain.getDrawable()).getCreatedFromResId());
        collectAgain.performClick();
        await(() -> shadowOf(collectAgain.getDrawable()).getCreatedFromResId() == R.drawable.baby_collect_dark);
        // After the second click, no collection of this user may still point at a301.
        assertFalse(server.store().where("collections", "userId", "u10").stream()
                .anyMatch(c -> "a301".equals(c.get("collectionId").getAsString())));
    }

    @Test
    public void unknownArticleKeepsCollectHidden() {
        login("u10", "b31");
        ARouter.getInstance().build("/baby/recommend/detail").withString("id", "a999").navigation();
        RecommendDetailActivity detail = Robolectric.buildActivity(RecommendDetailActivity.class, routed()).setup().get();
        await(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        // When the article is not found, the collect icon never leaves GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_collect).getVisibility());
    }
}
