package com.pelnevo.common.bean;

/**
 * WeChat's OAuth and user-info answer; nothing in the app reads its fields yet.
 */
public class WeChatBean {
}
