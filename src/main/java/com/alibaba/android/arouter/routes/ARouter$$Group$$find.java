/*
 * Registers the three "find" routes. Each is keyed by a mixed-case path and stores a lower-cased
 * copy as its RouteMeta path, so lookups must use the key's exact case. None declares typed
 * parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevo.find.ui.activity.FindDetailsActivity;
import com.pelnevo.find.ui.activity.FindListActivity;
import com.pelnevo.find.ui.activity.FindSearchActivity;

import java.util.Map;

public class ARouter$$Group$$find implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/find/FindDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, FindDetailsActivity.class, "/find/finddetailsactivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/FindListActivity", RouteMeta.build(RouteType.ACTIVITY, FindListActivity.class, "/find/findlistactivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/FindSearchActivity", RouteMeta.build(RouteType.ACTIVITY, FindSearchActivity.class, "/find/findsearchactivity", "find", null, -1, Integer.MIN_VALUE));
  }
}
