/*
 * Drives the encyclopedia screens by route path against the test server's store, and checks what
 * they show and start. It covers the category page with its two side-by-side lists, a
 * sub-category's paged entry list, and title search with refresh, paging and an offline page load.
 * It also covers an entry's rating and favourite state. Each test acts on views, then reads back
 * labels, started intents or store rows.
 */
package com.pelnevo.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnevo.college.ui.activity.CategoryListActivity;
import com.pelnevo.college.ui.activity.EncyclopedicActivity;
import com.pelnevo.college.ui.activity.EncyclopedicDetailsActivity;
import com.pelnevo.college.ui.activity.EncyclopedicSearchActivity;

import java.util.List;

import org.junit.Test;

public class EncyclopediaTest extends CollegeTestBase {

    @Test
    public void categoriesShowTheirSubCategories() {
        // The first top category is expected to be selected on open, so the right-hand list
        // already holds its sub-categories before any click.
        EncyclopedicActivity encyclopedia = route(EncyclopedicActivity.class, "/college/CollegeEncyclopidecActivity");
        View root = encyclopedia.getWindow().getDecorView();
        RecyclerView top = list(root, R.id.recyclerLeft, 2);
        row(top, 0);
        RecyclerView subs = list(root, R.id.recyclerRight, 2);
        assertEquals("孕期饮食", text(row(subs, 0), R.id.text));
        // Tapping the second top category replaces the right-hand list with its single
        // sub-category. Tapping that row starts the category list with the sub-category id and
        // name as extras.
        row(top, 1).performClick();
        subs = list(root, R.id.recyclerRight, 1);
        row(subs, 0).performClick();
        Intent list = started();
        assertEquals(CategoryListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("ls21", list.getStringExtra("StringKey"));
        assertEquals("疫苗接种", list.getStringExtra("StringKey2"));
        click(encyclopedia, R.id.llMenu);
        assertEquals(EncyclopedicSearchActivity.class.getName(), started().getComponent().getClassName());

        // The top-level sorts are the rows with parentId "0". They are removed to check that the
        // page opens with an empty left list. The finally block puts them back so later tests see
        // the shared store unchanged.
        List<JsonObject> tops = server.store().where("librarySorts", "parentId", "0");
        server.store().remove("librarySorts", "parentId", "0");
        try {
            EncyclopedicActivity empty = route(EncyclopedicActivity.class, "/college/CollegeEncyclopidecActivity");
            list(empty.getWindow().getDecorView(), R.id.recyclerLeft, 0);
        } finally {
            for (JsonObject sort : tops) server.store().add("librarySorts", sort);
        }
    }

    @Test
    public void subCategoryListPagesAndOpensAnEntry() {
        // The route carries the sub-category id and name; the name becomes the title.
        CategoryListActivity category = route(CategoryListActivity.class, "/college/CollegeCategoryListActivity", "ls11", "孕期饮食");
        View root = category.getWindow().getDecorView();
        assertEquals("孕期饮食", text(category, R.id.titlebarText));
        RecyclerView rows = list(root, R.id.recyclerView, 10);
        assertEquals("2026-03-01", text(row(rows, 0), R.id.date));
        // A negative pull acts as the load-more gesture here, taking the list from a first page of
        // 10 rows to 12.
        pull(root.findViewById(R.id.smartRef), -200);
        list(root, R.id.recyclerView, 12);
        // Opening an entry is expected to raise the view count shown in its own row by one, e.g.
        // "5" becomes "6", before the details screen is checked.
        String views = text(row(rows, 0), R.id.tv_Views);
        row(rows, 0).performClick();
        assertEquals(String.valueOf(Integer.parseInt(views) + 1), text(row(rows, 0), R.id.tv_Views));
        Intent entry = started();
        assertEquals(EncyclopedicDetailsActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("e1", entry.getStringExtra("StringKey"));
    }

    @Test
    public void searchFindsEntriesByTitle() {
        EncyclopedicSearchActivity search = route(EncyclopedicSearchActivity.class, "/college/CollegeEncyclopedicSearchActivity");
        View refresh = search.findViewById(R.id.smartRef);
        // A positive pull refreshes and a negative one loads more. Each gesture waits for the
        // activity's flag to clear, so the next gesture starts from idle.
        pull(refresh, 200);
        until(() -> !search.isRefrush());
        pull(refresh, -200);
        until(() -> !search.isLoadMore());
        EditText query = search.findViewById(R.id.searchEdit);
        // The padded query is expected to be trimmed and to match three titles.
        query.setText("  孕妇能 ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = list(search.getWindow().getDecorView(), R.id.recyclerView, 3);
        assertEquals("孕妇能吃螃蟹吗", text(row(rows, 0), R.id.title));
        query.setText("孕");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        row(list(search.getWindow().getDecorView(), R.id.recyclerView, 10), 0);
        // With the server unreachable, a load-more attempt must end and keep the current rows. The
        // same load once back online brings the list to 12.
        offline(() -> {
            pull(refresh, -200);
            until(() -> !search.isLoadMore());
        });
        row(rows, 0);
        pull(refresh, -200);
        list(search.getWindow().getDecorView(), R.id.recyclerView, 12);
        // A Latin query must also match titles, here exactly one entry.
        query.setText("NT");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        list(search.getWindow().getDecorView(), R.id.recyclerView, 1);
    }

    @Test
    public void entryIsRatedOnceAndKeptAsFavourite() throws InterruptedException {
        signIn("ency-a");
        EncyclopedicDetailsActivity entry = route(EncyclopedicDetailsActivity.class, "/college/CollegeEncyclopidecDetailActivity", "e2");
        until(() -> text(entry, R.id.name).equals("孕期补钙食物"));
        // The counters show the stored totals, e.g. six useful ratings for entry e2.
        assertEquals("(6)", text(entry, R.id.counterUseful));
        entry.findViewById(R.id.rlUseful).performClick();
        // Polls up to 200 times at 20 ms, about four seconds, until a rating is stored for this
        // user. This makes the next tap come after the first rating has been saved.
        for (int i = 0; i < 200 && server.store().where("libraryRatings", "userId", "ency-a").isEmpty(); i++) Thread.sleep(20);
        // A second rating of another kind must be ignored: the useful counter rises once to (7)
        // and the general counter stays at (2).
        entry.findViewById(R.id.rlGeneral).performClick();
        until(() -> text(entry, R.id.counterUseful).equals("(7)"));
        click(entry, R.id.rlGeneral);
        assertEquals("(2)", text(entry, R.id.counterGeneral));
        // The menu button toggles the favourite, which shows as the selected state of its icon.
        click(entry, R.id.llMenu);
        until(() -> entry.findViewById(R.id.imgMenu).isSelected());

        // A fresh screen for the same entry must restore both the favourite and the rating from
        // the server, and colour the chosen rating's label with the money colour.
        EncyclopedicDetailsActivity again = route(EncyclopedicDetailsActivity.class, "/college/CollegeEncyclopidecDetailActivity", "e2");
        until(() -> again.findViewById(R.id.imgMenu).isSelected());
        int money = again.getResources().getColor(R.color.color_money);
        assertEquals(money, ((TextView) again.findViewById(R.id.solidUse)).getCurrentTextColor());
        assertTrue(text(again, R.id.counterUseful).equals("(7)"));
    }
}
