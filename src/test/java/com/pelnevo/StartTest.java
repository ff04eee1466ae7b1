/*
 * These tests cover SplashActivity's delayed hand-off and two router calls. The splash helper runs
 * the work that is due now and checks the splash is still open. It then advances the main looper
 * by 1500 ms and checks the splash has finished. The tests vary the stored user. With no user, the
 * login screen opens and a default city is set. With a user who has a baby, the home screen opens
 * and the user's token is copied into Cons.TOKEN_ID. If the splash is destroyed before the delay
 * ends, nothing is started.
 */
package com.pelnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.pelnevo.common.R;

import com.google.gson.Gson;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.base.WebLoadActivity;
import com.pelnevo.common.utils.wangx.CityUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_login.ui.LoginActivity;
import com.pelnevo.xiyuanandroid.MainActivity;
import com.pelnevo.xiyuanandroid.SplashActivity;
import com.pelnevo.zarouter.RouterUtils;
import com.pelnevo.zretrofit.constant.Cons;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends AppTestBase {

    private SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle runs only work that is due now, so the delayed hand-off has not fired yet and the
        // splash must still be open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        // idleFor moves the looper clock forward, so delayed callbacks within 1500 ms run, and the
        // splash is expected to finish by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void splashWithoutUserAsksForLogin() {
        UserUtils.getInstance().clearUser();
        splash();
        // With no user signed in, the splash still sets the city singleton, here to code "110000".
        assertEquals("110000", CityUtils.getInstance().getCity().getCode());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void splashLeftEarlyOpensNothing() {
        // This user has no babyInfoList, so the baby count is 0, as the next line checks.
        UserUtils.getInstance().setUser(new Gson().fromJson("{\"userId\":\"u1\"}", UserBean.class));
        assertEquals(0, UserUtils.getInstance().getBabyCount());
        // The splash is taken through pause, stop and destroy before its delay runs out. The
        // following 1500 ms idle then shows that the pending hand-off starts nothing.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void splashWithUserAndBabyAsksForHome() {
        UserBean user = new Gson().fromJson(
                "{\"userId\":\"u1\",\"access_token\":\"tok-u1\",\"babyInfoList\":[{\"id\":\"b1\",\"pregnantOrNot\":\"BORN\"}]}",
                UserBean.class);
        UserUtils.getInstance().setUser(user);
        // Clearing the token first proves that the value asserted below was copied from the stored
        // user by the splash.
        Cons.TOKEN_ID = null;
        splash();
        assertEquals("tok-u1", Cons.TOKEN_ID);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void routeOpensWebPageWithItsLink() {
        RouterUtils.Companion.transition("/common/webloadActivity", "http://127.0.0.1/page");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebLoadActivity.class.getName(), started.getComponent().getClassName());
        // The page is built from the started intent, so the URL it loads must come from the
        // route's extra.
        WebLoadActivity page = Robolectric.buildActivity(WebLoadActivity.class, started).setup().get();
        assertEquals("http://127.0.0.1/page", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        RouterUtils.Companion.toPlayActivity("http://127.0.0.1/v.mp4", "title", "cover");
        // The play route is expected to start no activity intent here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
