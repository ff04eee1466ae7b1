/*
 * Registers the "operation" group's fifteen activity routes in the atlas map passed to loadInto.
 * The destination classes come from three packages, but every entry has the same shape: a key, an
 * activity class, a lower-cased path, the group "operation", no parameter map, priority -1 and
 * extra Integer.MIN_VALUE. The key and the class argument are independent, so the key text does
 * not reveal which screen opens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevo.operation.ui.AnimationActivity;
import com.pelnevo.operation.ui.activity.AddRecordActivity;
import com.pelnevo.operation.ui.activity.AskActivity;
import com.pelnevo.operation.ui.activity.ChartActivity;
import com.pelnevo.operation.ui.activity.ExaminationAlertActvitiy;
import com.pelnevo.operation.ui.activity.ExaminationDetailActivity;
import com.pelnevo.operation.ui.activity.ExpertDetailActivity;
import com.pelnevo.operation.ui.activity.HistroyRecordActivity;
import com.pelnevo.operation.ui.activity.OperationSearchActivity;
import com.pelnevo.operation.ui.activity.OperationUseActivity;
import com.pelnevo.operation.ui.activity.PaiYiPaiActivity;
import com.pelnevo.operation.ui.activity.ReplyActivity;
import com.pelnevo.operation.ui.activity.VaccineDetailActivity;
import com.pelnevo.operation.ui.stickheaderlist.ExaminationActivity;
import com.pelnevo.operation.ui.stickheaderlist.VaccineActivity;

import java.util.Map;

public class ARouter$$Group$$operation implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/operation/OperationAddRecordActivity", RouteMeta.build(RouteType.ACTIVITY, AddRecordActivity.class, "/operation/operationaddrecordactivity", "operation", null, -1, Integer.MIN_VALUE));
    atlas.put("/operation/OperationAnimationActivity", RouteMeta.build(RouteType.ACTIVITY, AnimationActivity.class, "/operation/operationanimationactivity", "operation", null, -1, Integer.MIN_VALUE));
    atlas.put("/operation/OperationAskActivity", RouteMeta.build(RouteType.ACTIVITY, AskActivity.class, "/operation/operationaskactivity", "operation", null, -1, Integer.MIN_VALUE));
    atlas.put("/operation/OperationChartActivity", RouteMeta.build(RouteType.ACTIVITY, ChartActivity.class, "/operation/operationchartactivity", "operation", null, -1, Integer.MIN_VALUE));
    // ExaminationActivity and, further down, VaccineActivity come from the stickheaderlist package
    // rather than ui.activity. Only the class argument decides which package's activity opens.
    atlas.put("/operation/OperationExaminationActivity", RouteMeta.build(RouteType.ACTIVITY, ExaminationActivity.class, "/operation/operationexaminationactivity", "operation", null, -1, Integer.MIN_VALUE));
    // The key spells "ExaminationAlertActivity", while the class is ExaminationAlertActvitiy.
    // Callers use the key, so the class name's spelling does not affect lookups.
    atlas.put("/operation/OperationExaminationAlertActivity", RouteMeta.build(RouteType.ACTIVITY, ExaminationAlertActvitiy.class, "/operation/operationexaminationalertactivity", "operation", null, -1, Integer.MIN_VALUE));
    // "/operation/OperationExaminationExaminationActivity" opens ExaminationDetailActivity.
    atlas.put("/operation/OperationExaminationExaminationActivity", RouteMeta.build(RouteType.ACTIVITY, ExaminationDetailActivity.class, "/operation/operationexaminationexaminationactivity", "operation", null, -1, Integer.MIN_VALUE));
    atlas.put("/operation/OperationHistoryRecordActivity", RouteMeta.build(RouteType.ACTIVITY, HistroyRecordActivity.class, "/operation/operationhistoryrecordactivity", "operation", null, -1, Integer.MIN_VALUE));
    atlas.put("/operation/OperationSearchActivity", RouteMeta.build(RouteType.ACTIVITY, OperationSearchActivity.class, "/operation/operationsearchactivity", "operation", null, -1, Integer.MIN_VALUE));
    atlas.put("/operation/OperationUseActivity", RouteMeta.build(RouteType.ACTIVITY, OperationUseActivity.class, "/operation/operationuseactivity", "operation", null, -1, Integer.MIN_VALUE));
    atlas.put("/operation/OperationVaccineActivity", RouteMeta.build(RouteType.ACTIVITY, VaccineActivity.class, "/operation/operationvaccineactivity", "operation", null, -1, Integer.MIN_VALUE));
    // These two keys differ only by a trailing "s". "VaccineDetailActivity" opens
    // VaccineDetailActivity, while "VaccineDetailsActivity" on the next line opens
    // ExpertDetailActivity.
    atlas.put("/operation/OperationVaccineDetailActivity", RouteMeta.build(RouteType.ACTIVITY, VaccineDetailActivity.class, "/operation/operationvaccinedetailactivity", "operation", null, -1, Integer.MIN_VALUE));
    atlas.put("/operation/OperationVaccineDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ExpertDetailActivity.class, "/operation/operationvaccinedetailsactivity", "operation", null, -1, Integer.MIN_VALUE));
    // "/operation/paiyipai" and "/operation/reply" are the only keys in this group written in
    // lower case, so only for these two are key and stored path the same string.
    atlas.put("/operation/paiyipai", RouteMeta.build(RouteType.ACTIVITY, PaiYiPaiActivity.class, "/operation/paiyipai", "operation", null, -1, Integer.MIN_VALUE));
    atlas.put("/operation/reply", RouteMeta.build(RouteType.ACTIVITY, ReplyActivity.class, "/operation/reply", "operation", null, -1, Integer.MIN_VALUE));
  }
}
