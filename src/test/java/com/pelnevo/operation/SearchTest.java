/*
 * Tests the search screen: its tabs load from the server, and a keyword search fills each tab's
 * SearchFragment. Tapping a hit must open the matching detail screen with the hit's id under
 * RouterConstant.STRING_KEY. hits() finds a tab's list by fragment type, and openedId() taps a row
 * and consumes the started intent. The last part switches tabs while the requests run
 * synchronously on the IO scheduler. It checks that the switches raise no toast.
 */
package com.pelnevo.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelnevo.operation.ui.activity.OperationSearchActivity;
import com.pelnevo.operation.ui.fragment.SearchFragment;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zarouter.RouterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

public class SearchTest extends OperationTestBase {

    /**
     * Returns null while no SearchFragment of that type has a view, which is why each await checks
     * for null before counting.
     */
    private static RecyclerView hits(OperationSearchActivity search, String type) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment && type.equals(((SearchFragment) f).getType()) && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    /** Taps the hit and returns the id the screen it opened was given. */
    private static String openedId(RecyclerView list, int position, String screen) {
        clickRow(list, position);
        // getNextStartedActivity consumes the intent, so each call sees only the screen this tap
        // started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith(screen));
        return next.getStringExtra(RouterConstant.STRING_KEY);
    }

    @Test
    public void keywordFindsContentOfEachKind() {
        RouterUtils.Companion.transition("/operation/OperationSearchActivity");
        OperationSearchActivity search = opened(OperationSearchActivity.class);
        TabLayout tabs = search.findViewById(R.id.tabLayout);
        // The four tabs come from the server, so the test waits for them before reading labels.
        await(() -> tabs.getTabCount() == 4);
        // Opening with an empty keyword must already have shown the prompt toast.
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        assertEquals("服务", tabs.getTabAt(0).getText().toString());
        EditText edit = search.findViewById(R.id.searchEdit);
        // The keyword is padded with spaces, yet exactly one hit is expected, so the padding must
        // not change the result.
        edit.setText(" 宝 ");
        // Sends the keyboard's search action, which starts the search as the search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The "SEARCH" fragment sits under the first tab, labelled 服务, and its hits open
        // FindDetailsActivity.
        await(() -> hits(search, "SEARCH") != null && count(hits(search, "SEARCH")) == 1);
        assertEquals("宝贝游泳馆", rowText(hits(search, "SEARCH"), 0, R.id.title));
        assertEquals("s11", openedId(hits(search, "SEARCH"), 0, "FindDetailsActivity"));
        ((ViewPager) search.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Page 3 holds the "COURSE" fragment; its list appears only after the pager brings it up.
        await(() -> hits(search, "COURSE") != null && count(hits(search, "COURSE")) == 2);
        assertEquals("宝宝常见病护理", rowText(hits(search, "COURSE"), 1, R.id.title));
        assertEquals("c10", openedId(hits(search, "COURSE"), 1, "ClassDetailsActivity"));

        // The requests run at once; the last tabs are left before their answers come.
        int toasts = ShadowToast.shownToastCount();
        ViewPager pager = search.findViewById(R.id.viewPager);
        // Swaps Schedulers.io() for immediate, so each request started by a tab switch runs on the
        // calling thread during setCurrentItem.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        try {
            // Passing false switches pages without animation, so each switch takes effect at once.
            pager.setCurrentItem(0, false);
            pager.setCurrentItem(3, false);
            pager.setCurrentItem(0, false);
        } finally {
            // Resetting in finally gives later tests the normal IO scheduler even if a switch
            // throws.
            RxJavaHooks.setOnIOScheduler(null);
        }
        // Runs whatever the requests posted to the main thread, so any toast they would show is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        // The quick switches must not add a single toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
