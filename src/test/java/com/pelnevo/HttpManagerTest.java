/*
 * Two tests send real requests through HttpManager, each hosted by a WebLoadActivity that
 * Robolectric builds, and collect what the callbacks receive in lists that the await conditions
 * watch. The member-level request for "u2" must reach onNext with a null model. The address update
 * for a region the server refuses must reach onError instead. The error's message and the latest
 * toast must both equal the server's message.
 */
package com.pelnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelnevo.common.api.GetMemberLevelApi;
import com.pelnevo.common.api.UpdateAddressApi;
import com.pelnevo.common.bean.MemberLevelCommonModel;
import com.pelnevo.common.base.WebLoadActivity;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class HttpManagerTest extends AppTestBase {

    @Test
    public void nullDataReachesOnNext() {
        // Each callback appends whatever it receives. The await waits for any element, so a null
        // model still counts as having arrived.
        List<MemberLevelCommonModel> results = new ArrayList<>();
        WebLoadActivity activity = Robolectric.buildActivity(WebLoadActivity.class).setup().get();
        HttpManager.getInstance().doHttpDeal(new GetMemberLevelApi(new HttpOnNextListener<MemberLevelCommonModel>() {
            @Override
            public void onNext(MemberLevelCommonModel model) {
                results.add(model);
            }
        }, activity, "u2"));
        await(() -> !results.isEmpty());
        assertNull(results.get(0));
    }

    @Test
    public void errorEnvelopeGivesServerMessage() {
        List<Throwable> errors = new ArrayList<>();
        WebLoadActivity activity = Robolectric.buildActivity(WebLoadActivity.class).setup().get();
        HttpManager.getInstance().doHttpDeal(new UpdateAddressApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Failing from onNext makes an accepted update break the test, rather than leave
                // it waiting for an error that never comes.
                throw new AssertionError("refused region accepted");
            }

            @Override
            public void onError(Throwable e) {
                errors.add(e);
            }
        }, activity, "u1", "北京市", "999999"));
        await(() -> !errors.isEmpty());
        // Both the Throwable's message and the toast must carry the server's text, so the error
        // reaches the listener and is also shown to the user.
        assertEquals("未找到该城市", errors.get(0).getMessage());
        assertEquals("未找到该城市", ShadowToast.getTextOfLatestToast());
    }
}
