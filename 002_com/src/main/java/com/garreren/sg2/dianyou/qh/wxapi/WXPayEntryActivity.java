/*
 * Declares a payment entry activity that inherits all its behaviour from DYPayEntryActivity
 * unchanged.
 */
package com.garreren.sg2.dianyou.qh.wxapi;

import cn.yunbee.cn.wangyoujar.activities.DYPayEntryActivity;

public class WXPayEntryActivity extends DYPayEntryActivity {

}
