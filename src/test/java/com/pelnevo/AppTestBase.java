/*
 * Shared Robolectric setup for the app tests. The first subclass to run starts one ApiServer, and
 * later test classes reuse it. The app's API base URL and the WeChat code exchange are both
 * pointed at it through system properties. Each test starts with location permissions granted and
 * leaves ARouter reset. The helpers fake WeChat's reply, cut the network for a block of steps, and
 * wait for answers delivered on the main looper.
 */
package com.pelnevo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnevo.apiserver.ApiServer;
import com.pelnevo.common.utils.wangx.WeChatLoginUtils;
import com.pelnevo.xiyuanandroid.wxapi.WXEntryActivity;
import com.pelnevo.zretrofit.RxRetrofitApp;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the API server's replacement once and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
            // Both properties must be set before the first request, since every request reads them
            // afresh.
            System.setProperty(RxRetrofitApp.BASE_URL_PROPERTY, server.url());
            System.setProperty(WXEntryActivity.API_URL_PROPERTY, server.url());
        }
    }

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void destroyRouter() {
        ARouter.getInstance().destroy();
    }

    /** Plays WeChat's app, which is not here: it answers a SendAuth request by opening WXEntryActivity. */
    protected static WXEntryActivity weChatAnswers(int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=" + WeChatLoginUtils.APP_ID;
        args.bundle = bundle;
        // Robolectric records the started activity instead of launching it, so its intent is taken
        // from the queue and WXEntryActivity is built from it. setup runs onCreate, which passes
        // the intent to handleIntent and so on to onResp.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    /** Runs the steps with the API server out of reach, as when the network fails. */
    protected static void offline(Runnable steps) {
        String api = System.getProperty(RxRetrofitApp.BASE_URL_PROPERTY);
        // Nothing listens on loopback port 1, so requests fail quickly with a connection error.
        System.setProperty(RxRetrofitApp.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        try {
            steps.run();
        } finally {
            // Restoring needs startServer to have set the property first, since setProperty
            // rejects a null value.
            System.setProperty(RxRetrofitApp.BASE_URL_PROPERTY, api);
        }
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    protected static void await(BooleanSupplier condition) {
        // At most 200 rounds of 25 ms, about 5 s. Each round first runs the queued main-looper
        // tasks, where observeOn(mainThread) delivers answers.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more, so a condition met during the last sleep still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
