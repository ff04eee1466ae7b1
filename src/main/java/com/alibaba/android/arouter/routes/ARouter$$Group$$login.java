/*
 * Registers the six "login" routes. Each opens one activity under group "login" with priority -1
 * and extra Integer.MIN_VALUE, and only the "/login/xieyi" entry declares parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevo.xiyuan_login.ui.BindMimaActivity;
import com.pelnevo.xiyuan_login.ui.ForgetActivity;
import com.pelnevo.xiyuan_login.ui.LoginActivity;
import com.pelnevo.xiyuan_login.ui.RegisterActivity;
import com.pelnevo.xiyuan_login.ui.ThirdBindActivity;
import com.pelnevo.xiyuan_login.ui.XieYiActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/bind", RouteMeta.build(RouteType.ACTIVITY, ThirdBindActivity.class, "/login/bind", "login", null, -1, Integer.MIN_VALUE));
    // "/login/bindMima" is the only key in this group with an upper-case letter. It is therefore
    // the only entry whose key differs from its stored path "/login/bindmima".
    atlas.put("/login/bindMima", RouteMeta.build(RouteType.ACTIVITY, BindMimaActivity.class, "/login/bindmima", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/forget", RouteMeta.build(RouteType.ACTIVITY, ForgetActivity.class, "/login/forget", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/login", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/login/register", "login", null, -1, Integer.MIN_VALUE));
    // "title" and "url" share code 8, so both are declared as the same kind of value. The codes
    // give their types, not their values.
    atlas.put("/login/xieyi", RouteMeta.build(RouteType.ACTIVITY, XieYiActivity.class, "/login/xieyi", "login", new HashMap<String, Integer>() {{put("title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
