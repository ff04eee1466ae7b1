/*
 * These tests drive the login module's screens end to end against the test server. They open
 * screens by route or by click, type into fields and press buttons. They then wait for a screen to
 * finish or a toast to appear, and check the stored user, the global token and the next started
 * intent. The @Before method clears the user so that each test starts signed out. The opened
 * helper waits for and builds the next screen. The asked helper accepts a route that may not be
 * registered. The typeCode helper reads the SMS code the server stored, and newPhone hands out
 * numbers that no seeded user has.
 */
package com.pelnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.utils.wangx.SPUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_login.R;
import com.pelnevo.xiyuan_login.ui.BindMimaActivity;
import com.pelnevo.xiyuan_login.ui.ForgetActivity;
import com.pelnevo.xiyuan_login.ui.LoginActivity;
import com.pelnevo.xiyuan_login.ui.RegisterActivity;
import com.pelnevo.xiyuan_login.ui.ThirdBindActivity;
import com.pelnevo.xiyuan_login.ui.XieYiActivity;
import com.pelnevo.xiyuanandroid.wxapi.WXEntryActivity;
import com.pelnevo.zarouter.RouterUtils;
import com.pelnevo.zretrofit.constant.Cons;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    /**
     * This static counter is never reset, so every newPhone call in one test run gets a distinct
     * number, even across tests.
     */
    private static int phones;

    @Before
    public void signOut() {
        UserUtils.getInstance().clearUser();
    }

    /** Waits for the activity the app starts next, checks its class and opens it. */
    private static <T extends Activity> T opened(Class<T> type) {
        // The lambda can only capture effectively final locals, so a one-element array carries the
        // intent found between polls.
        Intent[] next = new Intent[1];
        // The short-circuit keeps the first intent once found. Robolectric's
        // getNextStartedActivity removes the intent from its queue, so calling it again on a later
        // poll would lose it.
        await(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // Building the activity with that exact intent hands its extras (providerId and the like)
        // to the screen.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** A screen the app asked for: its intent once its group is routed, else ARouter's no-route toast. */
    private static Intent asked(String path, String className) {
        // Nothing waits here, so callers must first await the end of the request; both callers
        // await isFinishing beforehand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            // The toast text is also the assertion message, so a failure shows what was displayed
            // instead.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(path));
        } else {
            assertEquals(className, next.getComponent().getClassName());
        }
        // The result is null on the toast branch, so callers must allow for that.
        return next;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static LoginActivity openLogin() {
        RouterUtils.Companion.transition("/login/login");
        return opened(LoginActivity.class);
    }

    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, phone);
        // The fields are filled before the click, because the login button reads them when
        // pressed.
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static String newPhone() {
        // The format pads the counter to four digits, so the first call gives "13900000001" and
        // the twelfth gives "13900000012".
        return String.format("1390000%04d", ++phones);
    }

    /** Asks for a code on the screen's phone and types the one the server sent to it. */
    private static void typeCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        // Dropping any stored SMS entry for this phone makes the lookup below read the code sent
        // by this click, not one left over from an earlier test.
        server.store().remove("sms", "phone", phone);
        // Without the reset, the await could match the same toast from an earlier request and read
        // the code too early.
        ShadowToast.reset();
        screen.findViewById(R.id.tv_code).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.et_code, server.store().find("sms", "phone", phone).get("code").getAsString());
    }

    @Test
    public void loginWithBabyOpensHome() {
        LoginActivity login = logIn("13800000001", "123456");
        await(login::isFinishing);
        UserBean user = UserUtils.getInstance().getUser();
        assertEquals("u1", user.getUserId());
        // Logging in must also copy the user's access token into the global Cons.TOKEN_ID that
        // requests use.
        assertEquals(user.getAccess_token(), Cons.TOKEN_ID);
        // The home route may or may not be registered here; asked accepts either the intent or the
        // no-route toast.
        asked("/app/HomeActivity", "com.pelnevo.xiyuanandroid.MainActivity");
    }

    @Test
    public void loginWithoutBabyOpensFirstBabyPage() {
        LoginActivity login = logIn("13800000002", "123456");
        await(login::isFinishing);
        assertEquals("u2", UserUtils.getInstance().getUser().getUserId());
        Intent next = asked("/account/manage/pic", "com.pelnevo.xiyuan_account.ui.activity.BabyManagePicActivity");
        // The isFirst extra is checked only when an intent exists, because asked returns null on
        // the toast branch.
        assertTrue(next == null || next.getBooleanExtra("isFirst", false));
    }

    @Test
    public void phoneIsPrefilledFromTheLastBoundPhone() {
        // The preference is written before the screen is built, so it is already there when the
        // field is filled during setup.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "sp_phone", "13800000009");
        assertEquals("13800000009", ((EditText) openLogin().findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void refusedLoginShowsServerMessage() {
        // The wrong password and then an unregistered phone each have to produce their own server
        // message. Afterwards the screen stays open and no user is stored.
        LoginActivity login = logIn("13800000001", "wrong");
        awaitToast("密码错误");
        type(login, R.id.et_phone, "13899999999");
        login.findViewById(R.id.btn_login).performClick();
        awaitToast("该手机号未注册");
        assertFalse(login.isFinishing());
        assertNull(UserUtils.getInstance().getUser());
    }

    @Test
    public void registerThenLogIn() {
        openLogin().findViewById(R.id.tv_register).performClick();
        RegisterActivity register = opened(RegisterActivity.class);
        String phone = newPhone();
        typeCode(register, phone);
        type(register, R.id.et_password, "pw1234");
        register.findViewById(R.id.btn_submit).performClick();
        // A finished register screen is the only success signal. The new phone and password are
        // then proven by a real login.
        await(register::isFinishing);
        LoginActivity login = logIn(phone, "pw1234");
        await(login::isFinishing);
        assertEquals(phone, UserUtils.getInstance().getUser().getPhone());
    }

    @Test
    public void wrongCodeOrTakenPhoneIsRefused() {
        openLogin().findViewById(R.id.tv_register).performClick();
        RegisterActivity register = opened(RegisterActivity.class);
        // "13800000001" belongs to the seeded user u1 (see loginWithBabyOpensHome), so a correct
        // code still meets the already-registered refusal.
        typeCode(register, "13800000001");
        register.findViewById(R.id.btn_submit).performClick();
        awaitToast("该手机号已注册");
        // The phone is switched without asking for a new code, so the code typed earlier no longer
        // matches and must be refused.
        type(register, R.id.et_phone, newPhone());
        register.findViewById(R.id.btn_submit).performClick();
        awaitToast("验证码错误");
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetThenLogInWithNewPassword() {
        String phone = newPhone();
        // The user is seeded straight into the server store with an empty baby list. Because its
        // userId is built from the phone, it is unique within the run.
        JsonObject user = new JsonObject();
        user.addProperty("userId", "reset-" + phone);
        user.addProperty("phone", phone);
        user.addProperty("password", "old123");
        user.add("babyInfoList", new JsonArray());
        server.store().add("users", user);
        openLogin().findViewById(R.id.tv_forget).performClick();
        ForgetActivity forget = opened(ForgetActivity.class);
        typeCode(forget, phone);
        type(forget, R.id.et_password, "new456");
        forget.findViewById(R.id.btn_submit).performClick();
        await(forget::isFinishing);
        LoginActivity login = logIn(phone, "new456");
        await(login::isFinishing);
        // Logging in with the new password must return the seeded account, which shows the reset
        // changed that user's stored password.
        assertEquals("reset-" + phone, UserUtils.getInstance().getUser().getUserId());
    }

    @Test
    public void agreementShowsItsTitle() {
        openLogin().findViewById(R.id.tv_xieyi).performClick();
        XieYiActivity page = opened(XieYiActivity.class);
        assertEquals("示例注册协议", ((TextView) page.findViewById(R.id.titlebarText)).getText().toString());
        assertEquals("https://manager.example/userfiles/Registrationagreement.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void weChatSignInOfAnUnboundIdentityOpensBinding() {
        openLogin();
        // The WeChat entry activity answers with success, code "code-1" and the login state
        // string. The binding screen then gets providerUserId "wx-union-code-1", which is derived
        // from that code.
        WXEntryActivity answer = weChatAnswers(BaseResp.ErrCode.ERR_OK, "code-1", "yubei_wx_login");
        ThirdBindActivity bind = opened(ThirdBindActivity.class);
        assertEquals("weixin", bind.getIntent().getStringExtra("providerId"));
        assertEquals("wx-union-code-1", bind.getIntent().getStringExtra("providerUserId"));
        assertTrue(answer.isFinishing());
    }

    @Test
    public void bindPhoneThenSetPasswordSignsIn() {
        String phone = newPhone();
        // This navigates straight to the bind route with its extras, without passing through the
        // login screen.
        ARouter.getInstance().build("/login/bind")
                .withString("providerId", "qq").withString("providerUserId", "openid-" + phone).navigation();
        ThirdBindActivity bind = opened(ThirdBindActivity.class);
        typeCode(bind, phone);
        bind.findViewById(R.id.btn_submit).performClick();
        BindMimaActivity mima = opened(BindMimaActivity.class);
        type(mima, R.id.et_password, "pw5678");
        mima.findViewById(R.id.btn_submit).performClick();
        await(mima::isFinishing);
        UserBean user = UserUtils.getInstance().getUser();
        assertEquals(phone, user.getPhone());
        // The bound QQ identity must end up in the signed-in user's social data.
        assertEquals("openid-" + phone, user.getSocial().getQQProviderUserId());
        // The password typed on the second screen is checked in the server store, not just on the
        // device.
        assertEquals("pw5678", server.store().find("users", "phone", phone).get("password").getAsString());
    }
}
