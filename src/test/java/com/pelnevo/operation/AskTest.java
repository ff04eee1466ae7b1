/*
 * Covers asking an expert: choosing a category filters the expert list, and a picture or video is
 * picked through a simulated system picker. A question is then submitted free as a member or paid
 * for. The tests also cover refusing an empty description or phone, opening an expert's page, and
 * rating a reply. Each test routes to a screen, drives it through views and dialogs, and checks
 * the stored question and member rows, toasts and started activities. The base class signs in u1
 * before each test; a test signs in another user to take the paying path.
 */
package com.pelnevo.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnevo.operation.ui.activity.AskActivity;
import com.pelnevo.operation.ui.activity.ExpertDetailActivity;
import com.pelnevo.operation.ui.activity.ReplyActivity;
import com.pelnevo.zarouter.RouterUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class AskTest extends OperationTestBase {

    /**
     * Routes to the ask screen and waits until the category spinner shows its default, which the
     * later expert and category checks rely on.
     */
    private AskActivity ask() {
        RouterUtils.Companion.transition("/operation/OperationAskActivity");
        AskActivity ask = opened(AskActivity.class);
        await(() -> text(ask, R.id.spinner).equals("喂养问题"));
        return ask;
    }

    /** Picks a file through the grid's add cell, the dialog's album entry and the system picker. */
    private static void pick(AskActivity ask, int grid, String name) throws Exception {
        // Cell 0 is the add cell; the chosen file comes back through the activity result as a file
        // Uri.
        row(ask.findViewById(grid), 0).findViewById(R.id.iv_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // createTempFile takes the name as the suffix, so ".png" or ".mp4" sets the file's type.
        // Three bytes are written so the file has content to upload.
        File file = File.createTempFile("pick", name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        shadowOf(ask).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void memberAsksForFreeWithAPicture() throws Exception {
        AskActivity ask = ask();
        assertEquals("￥9.9/次", text(ask, R.id.price));
        RecyclerView experts = ask.findViewById(R.id.bottomRecycler);
        // Two experts are listed for the default category; picking row 2 of the category dialog
        // narrows them to one.
        assertEquals(2, count(experts));
        ask.findViewById(R.id.spinner).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 2);
        assertEquals("心理发育", text(ask, R.id.spinner));
        await(() -> count(experts) == 1);
        pick(ask, R.id.recyclerView, ".png");
        // The picked picture adds a second cell to the grid.
        assertEquals(2, count(ask.findViewById(R.id.recyclerView)));
        ((EditText) ask.findViewById(R.id.editDesc)).setText("宝宝怕生怎么办？");
        // The member's remaining free questions are read first so that the decrement by one can be
        // checked.
        int freeBefore = server.store().find("members", "userId", "u1").getAsJsonObject("memberRecordInfo").get("questionResidueNumber").getAsInt();
        ask.findViewById(R.id.commit).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // For a member the offer dialog hides the buy-now button, and the member option submits
        // without payment.
        assertFalse(offer.findViewById(R.id.tv_buy_now).isShown());
        offer.findViewById(R.id.tv_buy_vip).performClick();
        await(ask::isFinishing);
        assertEquals("提交成功！请等待专家回复", ShadowToast.getTextOfLatestToast());
        JsonObject question = server.store().find("questions", "problemDescription", "宝宝怕生怎么办？");
        assertEquals("心理发育", question.get("questionType").getAsString());
        assertEquals("13800000001", question.get("userPhone").getAsString());
        // The attachment must have been uploaded, so the stored link points at the server's files
        // path.
        assertTrue(question.get("uploadData").getAsString().startsWith(server.url() + "files/"));
        assertEquals(freeBefore - 1, server.store().find("members", "userId", "u1").getAsJsonObject("memberRecordInfo").get("questionResidueNumber").getAsInt());
    }

    @Test
    public void paidQuestionUploadsTheVideoThenGoesToPayment() throws Exception {
        // Signs in u2 over the default user to take the paid path.
        signIn("{\"userId\":\"u2\",\"phone\":\"13800000002\"}");
        AskActivity ask = ask();
        pick(ask, R.id.recyclerView_video, ".mp4");
        assertEquals(1, count(ask.findViewById(R.id.recyclerView_video)));
        ((EditText) ask.findViewById(R.id.editDesc)).setText("宝宝发烧了");
        ask.findViewById(R.id.commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_now).performClick();
        // The video is uploaded before the payment screen is reached.
        await(() -> ask.getUploadData().startsWith(server.url() + "files/"));
        assertTrue(destination().contains("PayQuestionActivity"));
        // Backing out of payment keeps the form; the pay screen's own result closes it.
        shadowOf(ask).callOnActivityResult(7652, Activity.RESULT_CANCELED, null);
        assertFalse(ask.isFinishing());
        shadowOf(ask).callOnActivityResult(7652, 7652, null);
        assertTrue(ask.isFinishing());
    }

    @Test
    public void emptyDescriptionOrPhoneIsRefused() {
        AskActivity ask = ask();
        // Each missing field is refused with its own toast, and the screen stays open.
        ask.findViewById(R.id.commit).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.editDesc)).setText("宝宝不爱吃饭");
        ((EditText) ask.findViewById(R.id.telephone)).setText("");
        ask.findViewById(R.id.commit).performClick();
        assertEquals("请输入接听者电话", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
    }

    @Test
    public void expertDetailLeadsBackToAsking() {
        AskActivity ask = ask();
        // The first expert row opens the expert's page, whose submit button opens the ask screen
        // again.
        clickRow(ask.findViewById(R.id.bottomRecycler), 0);
        ExpertDetailActivity expert = opened(ExpertDetailActivity.class);
        await(() -> text(expert, R.id.name).equals("李医生"));
        assertEquals("儿科  主任医师", text(expert, R.id.tag));
        expert.findViewById(R.id.submit).performClick();
        assertNotNull(opened(AskActivity.class));
    }

    @Test
    public void replyIsShownAndRated() {
        // Another user, u8, is signed in for question q2, and the reply screen is routed with the
        // question id.
        signIn("{\"userId\":\"u8\",\"phone\":\"13800000008\",\"access_token\":\"tok-u8\",\"babyInfoList\":[{\"id\":\"b81\",\"childName\":\"小明\"}]}");
        RouterUtils.Companion.transition("/operation/reply", "q2");
        ReplyActivity reply = opened(ReplyActivity.class);
        await(() -> text(reply, R.id.replyDetail).equals("可以，从少量开始添加。"));
        assertEquals("2026-03-20", text(reply, R.id.time));
        assertEquals("喂养问题", text(reply, R.id.category));
        // The good rating is stored as appraisal "1". The chosen label turns 0xFF333333 while the
        // other stays 0xFF999999.
        reply.findViewById(R.id.llGood).performClick();
        await(() -> "1".equals(server.store().find("questions", "id", "q2").get("appraisal").getAsString()));
        await(() -> ((TextView) reply.findViewById(R.id.useful)).getCurrentTextColor() == 0xFF333333);
        assertEquals(0xFF999999, ((TextView) reply.findViewById(R.id.useless)).getCurrentTextColor());
    }
}
