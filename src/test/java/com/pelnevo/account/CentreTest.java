/*
 * Robolectric tests for the account module's message centre, feedback, city picker, settings and
 * about screens. Each test logs in a seeded user, opens the screen by route, drives it with
 * clicks, and checks both the views and the server store. read() gives a message's read flag from
 * the store, so tests can see which messages the screen marked. The cache test writes a real file
 * into the app's external cache and expects clearing to delete it.
 */
package com.pelnevo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelnevo.common.bean.CityBean;
import com.pelnevo.common.utils.wangx.CityUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.adapter.MessageAdapter;
import com.pelnevo.xiyuan_account.ui.activity.ChoseCityActivity;
import com.pelnevo.xiyuan_account.ui.activity.MessageActivity;
import com.pelnevo.xiyuan_account.ui.activity.MessageDetailActivity;
import com.pelnevo.xiyuan_account.ui.activity.SettingAboutActivity;

import com.pelnevo.xiyuan_login.ui.LoginActivity;
import com.pelnevo.xiyuan_login.ui.XieYiActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

public class CentreTest extends AccountTestBase {

    /**
     * A message counts as read only when its record has a read field set to true; a missing field
     * means unread.
     */
    private static boolean read(String id) {
        JsonObject m = server.store().find("messages", "remindUserInfoId", id);
        return m.has("read") && m.get("read").getAsBoolean();
    }

    @Test
    public void messageCentreOpensAMessageAndMarksAllRead() {
        login("u3");
        MessageActivity centre = open("/account/message");
        TabLayout tabs = centre.findViewById(R.id.tabLayout);
        // The first tab's title carries the unread count in brackets: 服务通知(2) means two unread
        // notices for u3, and after marking all read the brackets go away.
        until(() -> "服务通知(2)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        Fragment first = centre.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.shimmerView);
        // The MessageAdapter check makes the wait pass only once the real rows are in and no
        // longer the loading ones.
        until(() -> list.getAdapter() instanceof MessageAdapter && rows(list) == 2);
        click(row(list, 0));
        MessageDetailActivity detail = started();
        until(() -> "您的体检预约已成功，请携带宝宝按时到达。".equals(text(detail, R.id.tv_content)));
        // Opening one message marks only that one: m31 is read and m32 stays unread until
        // mark-all.
        assertTrue(read("m31"));
        assertFalse(read("m32"));
        // Here the header action marks every message read, which sets m32 and m33 as well.
        click(centre.findViewById(R.id.tv_nav_fun));
        until(() -> "服务通知".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertTrue(read("m32") && read("m33"));
    }

    @Test
    public void feedbackSendsTextWithAPicture() {
        login("u3");
        Activity feedback = open("/account/feedback");
        ((EditText) feedback.findViewById(R.id.et_question)).setText("太短");
        // A description this short is refused with a toast at submit.
        click(feedback.findViewById(R.id.tv_nav_fun));
        assertEquals("描述内容长度不符", ShadowToast.getTextOfLatestToast());
        RecyclerView pictures = feedback.findViewById(R.id.recyclerView);
        // The first cell of the picture grid opens the source dialog. After one picture is picked,
        // the grid holds two items.
        click(row(pictures, 0).findViewById(R.id.iv_pic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picture());
        assertEquals(2, rows(pictures));
        ((EditText) feedback.findViewById(R.id.et_question)).setText("消息提醒太多了，希望可以设置免打扰");
        click(feedback.findViewById(R.id.tv_nav_fun));
        toasted("提交成功！感谢您的宝贵意见");
        JsonObject sent = server.store().where("feedbacks", "userId", "u3").get(0);
        // The feedback record stores the uploaded picture's URL under the server's files/ path,
        // which shows the upload happened before the submit.
        assertTrue(sent.get("pictureUrl").getAsString().startsWith(server.url() + "files/"));
    }

    @Test
    public void cityIsChosenLevelByLevel() throws InterruptedException {
        login("u1");
        // Clears the cached city so the final check sees only the city chosen here.
        CityUtils.getInstance().setCity(null);
        ChoseCityActivity top = open("/account/city");
        ListView cities = top.findViewById(R.id.lv_total_city);
        until(() -> cities.getAdapter().getCount() == 4);
        tap(cities, "广东省");
        ChoseCityActivity province = started();
        assertEquals("广东省", text(province, R.id.tv_nav_title));
        ListView sons = province.findViewById(R.id.lv_total_city);
        until(() -> sons.getAdapter().getCount() == 2);
        // Lets real time and main-looper time both pass about a second before the next tap.
        Thread.sleep(850);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Taps 上海市 in the top-level list, not the province list. After the confirm, code 310000
        // becomes the user's city both in CityUtils and in the store.
        tap(cities, "上海市");
        confirm();
        toasted("修改成功");
        assertEquals("310000", CityUtils.getInstance().getCity().getCode());
        assertEquals("310000", server.store().find("users", "userId", "u1").getAsJsonObject("city").get("code").getAsString());
    }

    /**
     * Finds the first entry whose CityBean name matches and clicks a view the adapter builds for
     * that position. If no entry matches, it fails with the name.
     */
    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CityBean) list.getAdapter().getItem(i)).getName())) {
                click(list.getAdapter().getView(i, null, list));
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void settingsClearTheCacheOpenAboutAndLogOut() throws IOException {
        login("u1");
        // 2048 bytes in the external cache show as 2.00KB (2048 / 1024); after clearing, the
        // screen shows 0.00KB and the file is gone.
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "page.bin");
        try (FileOutputStream o = new FileOutputStream(cached)) {
            o.write(new byte[2048]);
        }
        Activity settings = open("/account/setting");
        until(() -> "2.00KB".equals(text(settings, R.id.tv_cache)));
        click(settings.findViewById(R.id.ll_cache));
        confirm();
        assertEquals("0.00KB", text(settings, R.id.tv_cache));
        assertFalse(cached.exists());
        click(settings.findViewById(R.id.ll_about));
        assertEquals(SettingAboutActivity.class.getName(), next());
        click(settings.findViewById(R.id.tv_logout));
        confirm();
        // Logout clears the cached user; the login screen must then be the next one started.
        until(() -> UserUtils.getInstance().getUser() == null);
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void aboutOpensTheAgreements() {
        login("u1");
        Activity about = open("/account/setting/about");
        click(about.findViewById(R.id.ll_xieyi_yinsi));
        assertEquals(XieYiActivity.class.getName(), next());
    }
}
