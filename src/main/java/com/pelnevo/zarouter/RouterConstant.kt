/*
 * Central table of route path strings and extra keys used to open screens through ARouter. ARouter
 * takes a path's first segment as its group by default, so each page path starts with a slash and
 * a group segment such as /college. The nested objects build their paths by appending to a shared
 * prefix constant, so changing a prefix moves every page under it. The key constants name the
 * extras that RouterUtils attaches, and receiving screens must read the same keys.
 */
package com.pelnevo.zarouter

object RouterConstant {

    /**
     * Home screen route, opened by the splash for logged-in users that have baby entries.
     */
    const val MAIN_ACTIVITY = "/app/HomeActivity"

    const val FIND_SEARCH_ACTIVITY = "/find/FindSearchActivity"
    const val FIND_LIST_ACTIVITY = "/find/FindListActivity"
    const val FIND_DETAILS_ACTIVITY = "/find/FindDetailsActivity"
    const val FIND_FIND_ACTIVITY = "/find/FindFindActivity"

    const val COLLEGE_ACTIVITY_MEMBER_DETAILS = "/college/CollegeMemberDetailsActivity"
    const val COLLEGE_ACTIVITY_BINDCARD = "/college/CollegeBindCardActivity"
    const val COLLEGE_FRAGMENT_ACTIVITY = "/college/CollegeActivity"
    const val COLLEGE_ACTIVITY_CATEGOTY_LIST = "/college/CollegeCategoryListActivity"
    const val COLLEGE_ACTIVITY_MEMBER = "/college/CollegeMemberActivity"
    const val COLLEGE_ACTIVITY_ACTIVITY = "/college/CollegeActivityActivity"
    const val COLLEGE_ACTIVITY_ACTIVITY_DETAIL = "/college/CollegeActivityDetailActivity"
    const val COLLEGE_ENCYCLOPIDEC_ACTIVITY = "/college/CollegeEncyclopidecActivity"
    const val COLLEGE_ENCYCLOPIDEC_DETAIL_ACTIVITY = "/college/CollegeEncyclopidecDetailActivity"
    const val COLLEGE_COURSE_DIRECTORY_ACTIVITY = "/college/CollegeCourseDirectoryActivity"
    const val COLLEGE_PAY_ACTIVITY = "/college/CollegePayActivity"
    const val COLLEGE_ACTIVITY_SEARCH_ENCYCLOPEDIC = "/college/CollegeEncyclopedicSearchActivity" //孕育百科列表
    const val COLLEGE_PAY_MEMBER_ACTIVITY="/college/CollegePayMemberActivity"
    const val COLLEGE_PAY_COIN_ACTIVITY="/college/CollegePayCoinActivity"
    const val COLLEGE_PAY_QUESTION_ACTIVITY="/college/CollegePayQuestionActivity"
    const val COLLEGE_PAY_CHARGE_ACTIVITY="/college/CollegePayChargeActivity"
    const val COLLEGE_CLASS_DETAIL = "/college/ClassDetailActivity"
    const val COLLEGE_EXPERT_ACTIVITY = "/college/CollegeExpertActivity"
    const val COLLEGE_SHOPPINGCART="/college/CollegeShoppingcartActivity"


    /**
     * Shared web page route under the common group.
     */
    const val COMMON_WEBLOAD_ACTIVITY = "/common/webloadActivity"

    const val OPERATION_USE               = "/operation/OperationUseActivity" //术前术后 使用指南
    const val OPERATION_SEARCH            = "/operation/OperationSearchActivity"//查询关键词
    const val OPERATION_VACCINE_DETAIL    = "/operation/OperationVaccineDetailActivity"//疫苗
    const val OPERATION_VACCINE           = "/operation/OperationVaccineActivity"//疫苗
    const val OPERATION_HISTORY_RECORD    = "/operation/OperationHistoryRecordActivity"//历史记录
    const val OPERATION_ANIMATION         = "/operation/OperationAnimationActivity"//生长动画专家
    /**
     * Its path is OperationVaccineDetailsActivity, which differs by a single letter from
     * OPERATION_VACCINE_DETAIL's OperationVaccineDetailActivity, so the two must be kept distinct.
     */
    const val OPERATION_EXPERT_DETAIL     = "/operation/OperationVaccineDetailsActivity"//生长动画专家详情
    const val OPERATION_ASK               = "/operation/OperationAskActivity"//专家问答
    const val OPERATION_CHART             = "/operation/OperationChartActivity"//生长趋势图
    const val OPERATION_EXAMINATION       = "/operation/OperationExaminationActivity"//发育检查
    const val OPERATION_ADDRECORD         = "/operation/OperationAddRecordActivity"//发育检查（添加记录）
    const val OPERATION_EXAMINATION_DETAIL= "/operation/OperationExaminationExaminationActivity"//发育检查详情
    const val OPERATION_PAIYIPAI          = "/operation/paiyipai"//派医排
    const val OPERATION_EXAMINATION_ALERT = "/operation/OperationExaminationAlertActivity"//摄影记录
    const val OPERATION_REPLY             = "/operation/reply"//在线咨询回复


    /**
     * Extra keys: the one-string transition stores its value under STRING_KEY, and the two-string
     * form adds STRING_KEY2. The int form uses INT_KEY, and the pay helpers put their Parcelable
     * or list under PARCELABLE_KEY.
     */
    const val STRING_KEY               = "StringKey"
    const val STRING_KEY2               = "StringKey2"
    const val INT_KEY               = "IntKey"
    const val PARCELABLE_KEY       = "ParcelableKey"
    /**
     * 登录、注册
     */
    object Login {
        /**
         * Prefix only; the pages below append to it, so PAGER_LOGIN becomes /login/login.
         */
        const val LOGIN = "/login"
        /**
         * Target both for users who are logged out and for users without baby entries leaving the
         * splash.
         */
        const val PAGER_LOGIN = LOGIN+"/login"
        const val PAGER_REGISTER = LOGIN+"/register"
        const val PAGER_FORGET = LOGIN+"/forget"
        const val PAGER_XIEYI = LOGIN+"/xieyi"
        const val PAGER_BIND = LOGIN+"/bind"
        const val PAGER_BIND_MIMA = LOGIN+"/bindMima"
    }

    /**
     * 宝宝、父母
     */
    object Baby {
        /**
         * Prefix; PAGER_RECOMMEND_DETAIL chains two appends to give /baby/recommend/detail.
         */
        const val BABY = "/baby"
        const val PAGER_RECOMMEND        = BABY + "/recommend"//推荐
        const val PAGER_RECOMMEND_DETAIL = PAGER_RECOMMEND + "/detail"//详情
        const val PAGER_RECOMMEND_MORE   = PAGER_RECOMMEND + "/more"//精彩推荐
    }

    /**
     * 个人中心
     */
    object Account {
        /**
         * Prefix; PAGER_ACCOUNT repeats the segment, giving /account/account.
         */
        const val ACCOUNT = "/account"
        const val PAGER_ACCOUNT = ACCOUNT+"/account"//我的
        const val PAGER_QUESTION = ACCOUNT+"/question"//我的提问
        const val PAGER_LESSONS = ACCOUNT+"/lessons"//我的课程
        const val PAGER_CITY = ACCOUNT+"/city"//切换城市
        const val PAGER_COLLECT = ACCOUNT+"/collect"//我的收藏
        const val PAGER_FEEDBACK = ACCOUNT+"/feedback"//意见反馈
        const val PAGER_MANAGE = ACCOUNT+"/manage"//宝宝管理
        /**
         * Built from PAGER_MANAGE rather than ACCOUNT, so it resolves to /account/manage/detail
         * and moves if PAGER_MANAGE changes.
         */
        const val PAGER_MANAGE_DETAIL = PAGER_MANAGE+"/detail"//宝宝管理详情
        const val PAGER_MANAGE_PIC = PAGER_MANAGE+"/pic"//照片编辑
        const val PAGER_BILL = ACCOUNT+"/bill"//账单明细
        const val PAGER_LEVEL = ACCOUNT+"/level"//会员中心
        const val PAGER_SERVICE = ACCOUNT+"/service"//在线客服
        const val PAGER_SETTING = ACCOUNT+"/setting"//性能设置
        /**
         * Nested under settings, resolving to /account/setting/about.
         */
        const val PAGER_SETTING_ABOUT = PAGER_SETTING+"/about"//关于
        const val PAGER_MESSAGE = ACCOUNT+"/message"//消息
        const val PAGER_MESSAGE_DETAIL = PAGER_MESSAGE+"/detail"//消息详情
        const val PAGER_VIPRECORD = ACCOUNT + "/viprecord"//vip记录
        const val PAGER_ACTIVITY = ACCOUNT + "/activity"//活动记录
    }


    //************************************   此处为录制模块   ************************************
    const val AV_PLAYER_ACTIVITY = "/av/player/activity"//视频播放
}
