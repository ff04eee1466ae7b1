/*
 * Registers the account group's screens with the router. loadInto puts one RouteMeta per path into
 * the atlas map that the caller passes in, and each entry names an activity class, the group
 * "account" and an optional parameter map. The class keeps no state, so each call writes the same
 * eighteen entries. Map.put replaces any value already stored under an equal key, so a repeat call
 * swaps in fresh RouteMeta objects and leaves the set of keys unchanged.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevo.xiyuan_account.ui.activity.AccountActivity;
import com.pelnevo.xiyuan_account.ui.activity.ActActivity;
import com.pelnevo.xiyuan_account.ui.activity.BabyManageActivity;
import com.pelnevo.xiyuan_account.ui.activity.BabyManageDetailActivity;
import com.pelnevo.xiyuan_account.ui.activity.BabyManagePicActivity;
import com.pelnevo.xiyuan_account.ui.activity.BillActivity;
import com.pelnevo.xiyuan_account.ui.activity.ChoseCityActivity;
import com.pelnevo.xiyuan_account.ui.activity.CollectActivity;
import com.pelnevo.xiyuan_account.ui.activity.FeedBackActivity;
import com.pelnevo.xiyuan_account.ui.activity.LessonsActivity;
import com.pelnevo.xiyuan_account.ui.activity.MessageActivity;
import com.pelnevo.xiyuan_account.ui.activity.MessageDetailActivity;
import com.pelnevo.xiyuan_account.ui.activity.MyLevelActivity;
import com.pelnevo.xiyuan_account.ui.activity.QuestionActivity;
import com.pelnevo.xiyuan_account.ui.activity.ServiceActivity;
import com.pelnevo.xiyuan_account.ui.activity.SettingAboutActivity;
import com.pelnevo.xiyuan_account.ui.activity.SettingActivity;
import com.pelnevo.xiyuan_account.ui.activity.VipRecordActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry in this group uses the same string as its map key and its RouteMeta path, with
    // priority -1 and extra Integer.MIN_VALUE. Routes here differ only by destination class and
    // parameter map. A null map means the route declares no typed parameters.
    atlas.put("/account/account", RouteMeta.build(RouteType.ACTIVITY, AccountActivity.class, "/account/account", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/activity", RouteMeta.build(RouteType.ACTIVITY, ActActivity.class, "/account/activity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/bill", RouteMeta.build(RouteType.ACTIVITY, BillActivity.class, "/account/bill", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/city", RouteMeta.build(RouteType.ACTIVITY, ChoseCityActivity.class, "/account/city", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/collect", RouteMeta.build(RouteType.ACTIVITY, CollectActivity.class, "/account/collect", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/account/feedback", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/lessons", RouteMeta.build(RouteType.ACTIVITY, LessonsActivity.class, "/account/lessons", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/level", RouteMeta.build(RouteType.ACTIVITY, MyLevelActivity.class, "/account/level", "account", null, -1, Integer.MIN_VALUE));
    // Nested paths such as "/account/manage/detail" and "/account/manage/pic" are separate keys.
    // They inherit nothing from "/account/manage", and changing one entry leaves the others
    // untouched.
    atlas.put("/account/manage", RouteMeta.build(RouteType.ACTIVITY, BabyManageActivity.class, "/account/manage", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/manage/detail", RouteMeta.build(RouteType.ACTIVITY, BabyManageDetailActivity.class, "/account/manage/detail", "account", null, -1, Integer.MIN_VALUE));
    // The parameter map is an anonymous HashMap subclass filled in its instance initializer. Its
    // integer is the parameter's type code, not its value, so "isFirst" is declared with code 0,
    // and no starting value is given here.
    atlas.put("/account/manage/pic", RouteMeta.build(RouteType.ACTIVITY, BabyManagePicActivity.class, "/account/manage/pic", "account", new HashMap<String, Integer>() {{put("isFirst", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/account/message", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/account/message", "account", null, -1, Integer.MIN_VALUE));
    // "id" and "type" carry the same code 8, so both are declared as the same kind of value. The
    // same code is used for "id" in the baby group and for "title" and "url" in the login group.
    atlas.put("/account/message/detail", RouteMeta.build(RouteType.ACTIVITY, MessageDetailActivity.class, "/account/message/detail", "account", new HashMap<String, Integer>() {{put("id", 8); put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/account/question", RouteMeta.build(RouteType.ACTIVITY, QuestionActivity.class, "/account/question", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/service", RouteMeta.build(RouteType.ACTIVITY, ServiceActivity.class, "/account/service", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/account/setting", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/setting/about", RouteMeta.build(RouteType.ACTIVITY, SettingAboutActivity.class, "/account/setting/about", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/viprecord", RouteMeta.build(RouteType.ACTIVITY, VipRecordActivity.class, "/account/viprecord", "account", null, -1, Integer.MIN_VALUE));
  }
}
