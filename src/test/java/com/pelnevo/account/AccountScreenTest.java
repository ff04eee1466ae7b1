/*
 * These tests run the account module's screens against seeded users u3 and u4, using the helpers
 * of AccountTestBase. They cover the shown details and a new portrait taken from a picker answer,
 * and WeChat binding and unbinding next to a cancelled QQ sign-in. They also cover nickname
 * checks, a password change gated by an SMS code, and a two-step phone change that ends in
 * sign-out. Each step clicks or types, lets the main looper settle, and then checks text, toasts,
 * the signed-in user or the server store.
 */
package com.pelnevo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.ui.activity.AccountActivity;
import com.pelnevo.xiyuan_account.ui.activity.ModifyActivity;

import com.pelnevo.xiyuan_login.ui.LoginActivity;
import com.pelnevo.xiyuanandroid.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountScreenTest extends AccountTestBase {

    private static String stored(String userId, String field) {
        // A missing field makes get return null, so the call fails with a NullPointerException
        // rather than returning an empty string.
        return server.store().find("users", "userId", userId).get(field).getAsString();
    }

    /** The code sent to the phone, once the screen has the server's answer (its countdown runs). */
    private static String smsCode(Activity a, String phone) {
        // A disabled code button is taken as the sign that the send request came back. Reading the
        // store before then could find no code yet.
        until(() -> !a.findViewById(R.id.tv_code).isEnabled());
        return server.store().find("sms", "phone", phone).get("code").getAsString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the account screen, then the edit screen behind one of its rows. */
    private static ModifyActivity modify(int row) {
        AccountActivity account = open("/account/account");
        click(account.findViewById(row));
        return started();
    }

    @Test
    public void accountShowsDetailsAndTakesNewPortrait() {
        UserUtils.getInstance().clearUser();
        // With nobody signed in, the account screen finishes as soon as it is opened.
        assertTrue(open("/account/account").isFinishing());
        login("u3");
        AccountActivity account = open("/account/account");
        assertEquals(stored("u3", "userName"), text(account, R.id.tv_nikename));
        // The bound phone 13800000003 appears with its middle four digits masked, keeping only the
        // first three and last four.
        assertEquals("138****0003", text(account, R.id.tv_phone));
        click(account.findViewById(R.id.ll_portriat));
        // The portrait row opens a dialog. Its album choice starts an activity for result, which
        // the test answers with a picture file.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, picture());
        toasted("头像设置成功");
        // The uploaded portrait is stored on the server as a URL under its files path, and the
        // signed-in user must hold the same URL.
        assertTrue(stored("u3", "userPicture").startsWith(server.url() + "files/"));
        assertEquals(stored("u3", "userPicture"), UserUtils.getInstance().getUser().getUserPicture());
    }

    @Test
    public void weChatBindsAndUnbindsWhileQqSignInIsCancelled() {
        login("u3");
        AccountActivity account = open("/account/account");
        // A cancelled WeChat answer must finish the entry activity and leave the row unbound.
        WXEntryActivity cancelled = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, "u3", "yubei_wx_band");
        assertTrue(cancelled.isFinishing());
        assertEquals("未绑定", text(account, R.id.tv_wechat));
        WXEntryActivity accepted = weChatAnswers(BaseResp.ErrCode.ERR_OK, "u3", "yubei_wx_band");
        until(() -> "已绑定".equals(text(account, R.id.tv_wechat)));
        assertTrue(accepted.isFinishing());
        // An accepted answer stores a union id derived from the code, "u3" giving "wx-union-u3",
        // in the user's social data on the server.
        assertEquals("wx-union-u3", server.store().find("users", "userId", "u3").getAsJsonObject("social").get("WeiXinProviderUserId").getAsString());
        // Clicking the row while it is bound unbinds the account.
        click(account.findViewById(R.id.ll_wechat));
        until(() -> "未绑定".equals(text(account, R.id.tv_wechat)));
        assertTrue(ShadowToast.showedToast("解绑成功"));
        click(account.findViewById(R.id.ll_qq));
        // A QQ sign-in that is cancelled shows this toast right away.
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nicknameChangesOnlyToTwoToTenChineseCharacters() {
        login("u3");
        ModifyActivity modify = modify(R.id.ll_nickname);
        View field = modify.findViewById(R.id.et_nickname);
        field.requestFocus();
        // A key event sent before the IME must not move focus away from the nickname field.
        field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_T));
        assertTrue(field.hasFocus());
        // "Tom" is not Chinese, so submitting it shows the hint string and changes nothing.
        type(modify, R.id.et_nickname, "Tom");
        click(modify.findViewById(R.id.tv_submit));
        assertEquals(modify.getString(R.string.account_account_modify_hint_nikename), ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_nickname, "红红妈妈");
        click(modify.findViewById(R.id.tv_submit));
        toasted("昵称修改成功");
        assertEquals("红红妈妈", UserUtils.getInstance().getUser().getUserName());
        assertEquals("红红妈妈", stored("u3", "username"));
        assertTrue(modify.isFinishing());
    }

    @Test
    public void passwordChangesAfterTheCodeSentToTheBoundPhone() {
        login("u3");
        ModifyActivity modify = modify(R.id.ll_password);
        // Submitting before a code was requested is refused straight away with its own toast.
        click(modify.findViewById(R.id.tv_submit));
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
        click(modify.findViewById(R.id.tv_code));
        type(modify, R.id.et_code, smsCode(modify, "13800000003"));
        type(modify, R.id.et_password, "abc123");
        // The two passwords differ in their last character, so the mismatch toast is expected.
        type(modify, R.id.et_again, "abc124");
        click(modify.findViewById(R.id.tv_submit));
        assertEquals("密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_again, "abc123");
        click(modify.findViewById(R.id.tv_submit));
        toasted("密码修改成功");
        // The new password must reach the server's user record.
        assertEquals("abc123", stored("u3", "password"));
    }

    @Test
    public void phoneChangesInTwoStepsThenSignsOut() {
        login("u4");
        ModifyActivity check = modify(R.id.ll_phone);
        // The first step shows the current phone masked and checks a code sent to that phone.
        assertEquals("138****0004", text(check, R.id.et_phone));
        click(check.findViewById(R.id.tv_code));
        type(check, R.id.et_code, smsCode(check, "13800000004"));
        click(check.findViewById(R.id.tv_submit));
        // Finishing the check screen starts a second edit screen, which started() builds next.
        until(check::isFinishing);
        ModifyActivity bind = started();
        assertEquals("绑定手机号", text(bind, R.id.tv_nav_title));
        // A comma inside the number and a too-short number must both fail the format check before
        // any code is sent.
        type(bind, R.id.et_phone, "15,12345678");
        click(bind.findViewById(R.id.tv_code));
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, "12345");
        click(bind.findViewById(R.id.tv_code));
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, "13900000004");
        click(bind.findViewById(R.id.tv_code));
        type(bind, R.id.et_code, smsCode(bind, "13900000004"));
        click(bind.findViewById(R.id.tv_submit));
        toasted("绑定成功");
        assertEquals("13900000004", stored("u4", "phone"));
        // After rebinding, the user is signed out locally and the login screen is the next one
        // started.
        assertNull(UserUtils.getInstance().getUser());
        assertEquals(LoginActivity.class.getName(), next());
    }
}
