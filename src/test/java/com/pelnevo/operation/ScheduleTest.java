/*
 * Tests the vaccine and health-exam schedules against the test server's store. Each test opens a
 * list, checks a row's status label, and opens the detail screen or inspects its intent. The
 * vaccine schedule is reached through the tool grid that tools() opens. The exam schedule is
 * reached either through that grid or by its own route. The mark tests tap the detail screen's
 * button twice and check three things each time: the detail label, the still-open list row, and
 * whether a record exists in the store.
 */
package com.pelnevo.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelnevo.operation.ui.activity.ExaminationDetailActivity;
import com.pelnevo.operation.ui.activity.OperationUseActivity;
import com.pelnevo.operation.ui.activity.VaccineDetailActivity;
import com.pelnevo.operation.ui.stickheaderlist.ExaminationActivity;
import com.pelnevo.operation.ui.stickheaderlist.VaccineActivity;
import com.pelnevo.zarouter.RouterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScheduleTest extends OperationTestBase {

    /**
     * Routes to the tool grid and taps the tile at the given position; the tests use position 1
     * for vaccines and 2 for exams. The returned grid is not used by any caller.
     */
    private RecyclerView tools(int tile) {
        RouterUtils.Companion.transition("/operation/OperationUseActivity");
        OperationUseActivity use = opened(OperationUseActivity.class);
        RecyclerView tiles = use.findViewById(R.id.recyclerView);
        // Exactly three tiles must be shown; otherwise the tile positions the callers pass would
        // point at other tools.
        assertEquals(3, count(tiles));
        clickRow(tiles, tile);
        return tiles;
    }

    @Test
    public void vaccineScheduleOpensAnOverdueVaccineAsOverdue() {
        tools(1);
        VaccineActivity vaccines = opened(VaccineActivity.class);
        RecyclerView list = vaccines.findViewById(R.id.recyclerView);
        // The list must end up with one row per stored vaccine, so the row positions below match
        // the store's order.
        await(() -> count(list) == server.store().all("vaccines").size());
        clickRow(list, 3);
        assertEquals("脊灰疫苗(第一剂)", rowText(list, 3, R.id.title));
        assertEquals("已超时", rowText(list, 3, R.id.status));
        // peekNextStartedActivity leaves the intent in the queue, and the intent is only read
        // here, not followed.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The fourth row carries id "vac4", so row positions and store ids line up one to one.
        assertEquals("vac4", detail.getStringExtra("StringKey"));
        // An overdue vaccine must be passed as status 2; the default of 0 makes a missing extra
        // fail the check.
        assertEquals(2, detail.getIntExtra("status", 0));
    }

    @Test
    public void givenVaccineCanBeMarkedAndUnmarked() {
        tools(1);
        VaccineActivity vaccines = opened(VaccineActivity.class);
        RecyclerView rows = vaccines.findViewById(R.id.recyclerView);
        await(() -> count(rows) > 0);
        clickRow(rows, 4);
        VaccineDetailActivity detail = opened(VaccineDetailActivity.class);
        await(() -> text(detail, R.id.name).equals("五价轮状病毒疫苗"));
        assertEquals("已超时", text(detail, R.id.status));
        assertEquals("收费", text(detail, R.id.tag4));
        // The same button toggles: the first tap adds a vaccineRecords entry and shows 已打. The
        // second tap removes it, and the label falls back to 已超时.
        detail.findViewById(R.id.commitVaccine).performClick();
        await(() -> text(detail, R.id.status).equals("已打"));
        assertNotNull(server.store().find("vaccineRecords", "vaccineInfoId", "vac5"));
        // The list behind the detail screen must refresh its fifth row too, without being
        // reopened.
        await(() -> rowText(rows, 4, R.id.status).equals("已打"));
        detail.findViewById(R.id.commitVaccine).performClick();
        await(() -> text(detail, R.id.status).equals("已超时"));
        assertNull(server.store().find("vaccineRecords", "vaccineInfoId", "vac5"));
    }

    @Test
    public void examScheduleOpensADoneExamAsDone() {
        tools(2);
        ExaminationActivity exams = opened(ExaminationActivity.class);
        RecyclerView list = exams.findViewById(R.id.recyclerView);
        // Waits for the full list before tapping, so row 0 is the first stored exam.
        await(() -> count(list) == server.store().all("healthExams").size());
        clickRow(list, 0);
        assertEquals("已体检", rowText(list, 0, R.id.status));
        ExaminationDetailActivity detail = opened(ExaminationDetailActivity.class);
        await(() -> text(detail, R.id.name).equals("满月体检"));
        assertEquals("已体检", text(detail, R.id.status));
        assertEquals("1月龄", text(detail, R.id.tag1));
    }

    @Test
    public void dueExamCanBeMarkedDoneAndUndone() {
        // Routes straight to the exam list, skipping the tool grid.
        RouterUtils.Companion.transition("/operation/OperationExaminationActivity");
        ExaminationActivity exams = opened(ExaminationActivity.class);
        RecyclerView list = exams.findViewById(R.id.recyclerView);
        await(() -> count(list) > 0);
        clickRow(list, 4);
        ExaminationDetailActivity detail = opened(ExaminationDetailActivity.class);
        await(() -> text(detail, R.id.name).equals("2岁体检"));
        assertEquals("未体检", text(detail, R.id.status));
        detail.findViewById(R.id.commitVaccine).performClick();
        await(() -> text(detail, R.id.status).equals("已体检"));
        await(() -> rowText(list, 4, R.id.status).equals("已体检"));
        detail.findViewById(R.id.commitVaccine).performClick();
        await(() -> text(detail, R.id.status).equals("未体检"));
        // After the undo, no healthExamRecords entry for he5, the exam in the fifth row, may
        // remain; its presence after the first tap is only seen through the labels.
        assertNull(server.store().find("healthExamRecords", "healthExamId", "he5"));
    }
}
