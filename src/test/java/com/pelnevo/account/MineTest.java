/*
 * Hosts MineFragment in AccountDebugActivity for a logged-in user. The test checks the name,
 * level, balance, unread dot and VIP-record row, and that the message row opens the message
 * centre. It then recreates the host and expects exactly one MineFragment. A count of two would
 * mean the fragment was added again on top of the restored one.
 */
package com.pelnevo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.debug.AccountDebugActivity;
import com.pelnevo.xiyuan_account.ui.activity.MessageActivity;
import com.pelnevo.xiyuan_account.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MineTest extends AccountTestBase {

    @Test
    public void mineHubShowsUserLevelBalanceAndUnreadMessages() {
        login("u1");
        ActivityController<AccountDebugActivity> controller = Robolectric.buildActivity(AccountDebugActivity.class).setup();
        AccountDebugActivity host = controller.get();
        // Waits for both the level text and the unread dot before reading the other values.
        until(() -> "黄金会员".equals(text(host, R.id.tv_level)) && host.findViewById(R.id.v_point).getVisibility() == View.VISIBLE);
        assertEquals("小明妈妈", text(host, R.id.tv_name));
        assertEquals("100.00", text(host, R.id.tv_money));
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_viprecord).getVisibility());
        click(host.findViewById(R.id.ll_message));
        assertEquals(MessageActivity.class.getName(), next());
        // Turning the device recreates the host, which gets its hub back from the saved state.
        AccountDebugActivity turned = controller.recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).count());
    }
}
