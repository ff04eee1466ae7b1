/*
 * Registers the three "baby" routes. Each opens an activity and passes a parameter map that names
 * the extras it declares, along with their type codes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevo.xiyuan_baby.ui.activity.RecommendActivity;
import com.pelnevo.xiyuan_baby.ui.activity.RecommendDetailActivity;
import com.pelnevo.xiyuan_baby.ui.activity.RecommendMoreActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$baby implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "/baby/recommend" and "/baby/recommend/more" both declare "babyBean" with code 10, so the
    // two list screens share one parameter shape. The detail route instead declares only "id" with
    // code 8.
    atlas.put("/baby/recommend", RouteMeta.build(RouteType.ACTIVITY, RecommendActivity.class, "/baby/recommend", "baby", new HashMap<String, Integer>() {{put("babyBean", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/baby/recommend/detail", RouteMeta.build(RouteType.ACTIVITY, RecommendDetailActivity.class, "/baby/recommend/detail", "baby", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/baby/recommend/more", RouteMeta.build(RouteType.ACTIVITY, RecommendMoreActivity.class, "/baby/recommend/more", "baby", new HashMap<String, Integer>() {{put("babyBean", 10); }}, -1, Integer.MIN_VALUE));
  }
}
