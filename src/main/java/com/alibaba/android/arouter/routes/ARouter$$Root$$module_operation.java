/*
 * Adds one entry to ARouter's root table, naming the route group "operation".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_operation implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Map.put overwrites any class already stored under this key.
    routes.put("operation", ARouter$$Group$$operation.class);
  }
}
