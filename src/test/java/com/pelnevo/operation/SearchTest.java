package com.pelnevo.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelnevo.operation.ui.activity.OperationSearchActivity;
import com.pelnevo.operation.ui.fragment.SearchFragment;
import com.pelnevo.zarouter.RouterUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends OperationTestBase {

    private static RecyclerView hits(OperationSearchActivity search, String type) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment && type.equals(((SearchFragment) f).getType()) && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    @Test
    public void keywordFindsContentOfEachKind() {
        RouterUtils.Companion.transition("/operation/OperationSearchActivity");
        OperationSearchActivity search = opened(OperationSearchActivity.class);
        TabLayout tabs = search.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 4);
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        assertEquals("服务", tabs.getTabAt(0).getText().toString());
        EditText edit = search.findViewById(R.id.searchEdit);
        edit.setText(" 宝宝 ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> hits(search, "SEARCH") != null && count(hits(search, "SEARCH")) == 1);
        assertEquals("宝宝游泳馆", rowText(hits(search, "SEARCH"), 0, R.id.title));
        clickRow(hits(search, "SEARCH"), 0);
        assertTrue(destination().contains("FindDetailsActivity"));
        ((ViewPager) search.findViewById(R.id.viewPager)).setCurrentItem(3);
        await(() -> hits(search, "COURSE") != null && count(hits(search, "COURSE")) == 1);
        assertEquals("宝宝早教入门", rowText(hits(search, "COURSE"), 0, R.id.title));
    }
}
