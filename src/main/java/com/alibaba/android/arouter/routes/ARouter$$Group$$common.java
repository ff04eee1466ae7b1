/*
 * Registers the single "common" route. The key "/common/webloadActivity" opens WebLoadActivity,
 * the stored path is the lower-cased "/common/webloadactivity", and no parameters are declared.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevo.common.base.WebLoadActivity;

import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/common/webloadActivity", RouteMeta.build(RouteType.ACTIVITY, WebLoadActivity.class, "/common/webloadactivity", "common", null, -1, Integer.MIN_VALUE));
  }
}
