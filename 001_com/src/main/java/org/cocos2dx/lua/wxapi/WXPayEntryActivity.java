/*
 * Takes all its behaviour from DYPayEntryActivity and adds nothing.
 */
package org.cocos2dx.lua.wxapi;

import cn.yunbee.cn.wangyoujar.activities.DYPayEntryActivity;

public class WXPayEntryActivity extends DYPayEntryActivity{

}
