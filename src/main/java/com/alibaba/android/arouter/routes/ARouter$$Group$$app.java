/*
 * Registers the one "app" route. The key "/app/HomeActivity" opens MainActivity, while RouteMeta
 * stores the lower-case path "/app/homeactivity", and a lookup in the atlas must match the key's
 * case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevo.xiyuanandroid.MainActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/homeactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
