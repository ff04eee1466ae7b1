/*
 * Adds the "baby" route group's class to ARouter's root table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$modulebaby implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // A duplicate key replaces the earlier class.
    routes.put("baby", ARouter$$Group$$baby.class);
  }
}
