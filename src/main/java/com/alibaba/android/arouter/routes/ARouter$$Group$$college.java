/*
 * Registers the "college" group's eighteen activity routes in the atlas map passed to loadInto.
 * Each key keeps its mixed-case spelling, while the path stored inside RouteMeta is the same
 * string in lower case. String keys match case-sensitively, so callers must use the key exactly as
 * written here. The stored path does not take part in finding the entry. No route in this group
 * declares typed parameters, and all use priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelnevo.college.ui.activity.ActivityActivity;
import com.pelnevo.college.ui.activity.ActivityDetailActivity;
import com.pelnevo.college.ui.activity.BindCardActivity;
import com.pelnevo.college.ui.activity.CategoryListActivity;
import com.pelnevo.college.ui.activity.ClassDetailsActivity;
import com.pelnevo.college.ui.activity.EncyclopedicActivity;
import com.pelnevo.college.ui.activity.EncyclopedicDetailsActivity;
import com.pelnevo.college.ui.activity.EncyclopedicSearchActivity;
import com.pelnevo.college.ui.activity.ExpertActivity;
import com.pelnevo.college.ui.activity.MemberDetailsActivity;
import com.pelnevo.college.ui.activity.MemberListActivity;
import com.pelnevo.college.ui.activity.PayActivity;
import com.pelnevo.college.ui.activity.PayChargeActivity;
import com.pelnevo.college.ui.activity.PayCoinActivity;
import com.pelnevo.college.ui.activity.PayMemberActivity;
import com.pelnevo.college.ui.activity.PayQuestionActivity;
import com.pelnevo.college.ui.activity.ShoppingCartActivity;
import com.pelnevo.college.ui.activity.VideoDetailActivity;

import java.util.Map;

/**
 * Holds no state. loadInto only adds entries, and on a repeated call it overwrites them with equal
 * RouteMeta values under the same keys.
 */
public class ARouter$$Group$$college implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/college/ClassDetailActivity" opens ClassDetailsActivity, and its stored path is
    // "/college/classdetailactivity". For example, a lookup of "/college/classdetailactivity" in
    // the atlas finds nothing, because only the mixed-case key is stored.
    atlas.put("/college/ClassDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ClassDetailsActivity.class, "/college/classdetailactivity", "college", null, -1, Integer.MIN_VALUE));
    atlas.put("/college/CollegeActivityActivity", RouteMeta.build(RouteType.ACTIVITY, ActivityActivity.class, "/college/collegeactivityactivity", "college", null, -1, Integer.MIN_VALUE));
    atlas.put("/college/CollegeActivityDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ActivityDetailActivity.class, "/college/collegeactivitydetailactivity", "college", null, -1, Integer.MIN_VALUE));
    atlas.put("/college/CollegeBindCardActivity", RouteMeta.build(RouteType.ACTIVITY, BindCardActivity.class, "/college/collegebindcardactivity", "college", null, -1, Integer.MIN_VALUE));
    atlas.put("/college/CollegeCategoryListActivity", RouteMeta.build(RouteType.ACTIVITY, CategoryListActivity.class, "/college/collegecategorylistactivity", "college", null, -1, Integer.MIN_VALUE));
    // The destination is chosen by the class argument, not the key text.
    // "CollegeCourseDirectoryActivity" opens VideoDetailActivity, so renaming either the key or
    // the class leaves the other unchanged.
    atlas.put("/college/CollegeCourseDirectoryActivity", RouteMeta.build(RouteType.ACTIVITY, VideoDetailActivity.class, "/college/collegecoursedirectoryactivity", "college", null, -1, Integer.MIN_VALUE));
    atlas.put("/college/CollegeEncyclopedicSearchActivity", RouteMeta.build(RouteType.ACTIVITY, EncyclopedicSearchActivity.class, "/college/collegeencyclopedicsearchactivity", "college", null, -1, Integer.MIN_VALUE));
    // Lookups need the key as spelled here, "Encyclopidec", which is not the "Encyclopedic"
    // spelling used in the search key above. The same applies to the detail key on the next line.
    atlas.put("/college/CollegeEncyclopidecActivity", RouteMeta.build(RouteType.ACTIVITY, EncyclopedicActivity.class, "/college/collegeencyclopidecactivity", "college", null, -1, Integer.MIN_VALUE));
    atlas.put("/college/CollegeEncyclopidecDetailActivity", RouteMeta.build(RouteType.ACTIVITY, EncyclopedicDetailsActivity.class, "/college/collegeencyclopidecdetailactivity", "college", null, -1, Integer.MIN_VALUE));
    atlas.put("/college/CollegeExpertActivity", RouteMeta.build(RouteType.ACTIVITY, ExpertActivity.class, "/college/collegeexpertactivity", "college", null, -1, Integer.MIN_VALUE));
    // "/college/CollegeMemberActivity" opens MemberListActivity. The next key,
    // "CollegeMemberDetailsActivity", opens MemberDetailsActivity.
    atlas.put("/college/CollegeMemberActivity", RouteMeta.build(RouteType.ACTIVITY, MemberListActivity.class, "/college/collegememberactivity", "college", null, -1, Integer.MIN_VALUE));
    atlas.put("/college/CollegeMemberDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, MemberDetailsActivity.class, "/college/collegememberdetailsactivity", "college", null, -1, Integer.MIN_VALUE));
    // Each of the five pay keys maps to its own activity class: PayActivity, PayChargeActivity,
    // PayCoinActivity, PayMemberActivity and PayQuestionActivity. Changing one leaves the other
    // four untouched.
    atlas.put("/college/CollegePayActivity", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/college/collegepayactivity", "college", null, -1, Integer.MIN_VALUE));
    atlas.put("/college/CollegePayChargeActivity", RouteMeta.build(RouteType.ACTIVITY, PayChargeActivity.class, "/college/collegepaychargeactivity", "college", null, -1, Integer.MIN_VALUE));
    atlas.put("/college/CollegePayCoinActivity", RouteMeta.build(RouteType.ACTIVITY, PayCoinActivity.class, "/college/collegepaycoinactivity", "college", null, -1, Integer.MIN_VALUE));
    atlas.put("/college/CollegePayMemberActivity", RouteMeta.build(RouteType.ACTIVITY, PayMemberActivity.class, "/college/collegepaymemberactivity", "college", null, -1, Integer.MIN_VALUE));
    atlas.put("/college/CollegePayQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, PayQuestionActivity.class, "/college/collegepayquestionactivity", "college", null, -1, Integer.MIN_VALUE));
    // This key writes "Shoppingcart" with a lower-case "c". A lookup with "ShoppingCart" would not
    // match, even though the class is ShoppingCartActivity.
    atlas.put("/college/CollegeShoppingcartActivity", RouteMeta.build(RouteType.ACTIVITY, ShoppingCartActivity.class, "/college/collegeshoppingcartactivity", "college", null, -1, Integer.MIN_VALUE));
  }
}
