/*
 * Integer codes for the tabs of four account sections: questions, collections, messages and VIP.
 * Each section starts at a multiple of 16, so value / 16 gives the section (1 to 4) and value % 16
 * the tab within it; for example 35 / 16 = 2 and 35 % 16 = 3.
 */
package com.pelnevo.xiyuan_account.constant;

public class TabTypeConsts {

    public static final int Tab_Question_Current = 16; //我的提问：待回复
    public static final int Tab_Question_Finish = 17; //我的提问：已回复

    public static final int Tab_Collect_Article = 32; //我的收藏：文章
    public static final int Tab_Collect_Ask = 33;
    public static final int Tab_Collect_Activity = 34; //我的收藏：活动
    public static final int Tab_Collect_Ency = 35; //我的收藏：百科
    public static final int Tab_Collect_Course = 36; //我的收藏：课程
    public static final int Tab_Collect_Service = 37; //我的收藏：完美服务

    public static final int Tab_Message_Service = 48; //消息中心：服务通知
    public static final int Tab_Message_Activity = 49; //消息中心：活动通知
    public static final int Tab_Message_System = 50; //消息中心：系统通知


    public static final int Tab_Vip_Course = 64; //我的VIP:课程
    public static final int Tab_Vip_Service = 65; //我的VIP:完美服务
    public static final int Tab_Vip_Activity = 66; //我的VIP:活动
    public static final int Tab_Vip_Ask = 67; //我的VIP:智答

}
