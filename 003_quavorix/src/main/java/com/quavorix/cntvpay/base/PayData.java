/*
 * Keeps six payment service endpoint addresses and every field of the current order as static
 * members, reached only through static getters and setters. QuavoRix.CNTVPay checks its arguments
 * and writes the order fields here before starting SelectActivity. SendParam later reads them back
 * to fill the UnionPay, Alipay and WeChat request bodies. Nothing is reset between orders and
 * there is no locking, so the fields hold whatever the last successful CNTVPay call stored, or
 * null before the first call.
 */
package com.quavorix.cntvpay.base;

import com.quavorix.cntvpay.utils.AsynNetUtils;

/**
 * Process-wide static holder for one pending order. Each QuavoRix.CNTVPay call overwrites every
 * order field, so only one payment's data exists at a time.
 */
public class PayData {
	/**
	 * These addresses are public and not final, so any code can point them elsewhere at run time;
	 * each service has one plain-http entry and one https entry.
	 */
	public static String UnionPayUrl = "http://203.0.113.10/forward_unionpay/service";
	public static String Unionpayurl = "https://service.example:2443/forward_unionpay/service";
	public static String alipayurl = "https://service.example:2443/alipay/service";
	public static String aliPayUrl = "http://192.168.17.80:8089/forward_virtual/service";
	public static String wechatpayurl = "https://service.example:2443/forward_weChat/order/create";
	public static String wechatPayUrl = "http://192.168.17.188:9000/forward_weChat/order/create";
	/**
	 * Stored with its interface type, but getiTvPayResultListener returns it as Object, so callers
	 * must cast it back to AsynNetUtils.ITvPayResultListener to report a result.
	 */
	private static AsynNetUtils.ITvPayResultListener iTvPayResultListener;
	private static String formid;
	private static String orderid;
	private static String orgcode;
	private static String merno;
	private static String transdate;
	/**
	 * CNTVPay stores an empty string here when its reqreserved argument is null, so after a call
	 * this field is never null.
	 */
	private static String reqreserved;
	private static String backurl;
	/**
	 * After CNTVPay this holds the 12-digit zero-padded form, e.g. "100" is stored as
	 * "000000000100"; SendParam sends it as txnAmt or amount.
	 */
	private static String money;
	private static String merChantOne;
	private static String merChantTwo;
	/**
	 * orderinfo is the trade description and waresinfo is the goods detail; SendParam crosses
	 * their names and sends waresinfo under the key orderinfo.
	 */
	private static String orderinfo;
	private static String waresinfo;
	private static String notifyUrl;
	public static String Path;
	private static String wechatUrl;
	private static String wechatData;
	public static Object getiTvPayResultListener() {
		return iTvPayResultListener;
	}
	public static void setiTvPayResultListener(
			AsynNetUtils.ITvPayResultListener iTvPayResultListener) {
		PayData.iTvPayResultListener = iTvPayResultListener;
	}
	public static String getFormid() {
		return formid;
	}
	public static void setFormid(String formid) {
		PayData.formid = formid;
	}
	public static String getOrderid() {
		return orderid;
	}
	public static void setOrderid(String orderid) {
		PayData.orderid = orderid;
	}
	public static String getOrgcode() {
		return orgcode;
	}
	public static void setOrgcode(String orgcode) {
		PayData.orgcode = orgcode;
	}
	public static String getMerno() {
		return merno;
	}
	public static void setMerno(String merno) {
		PayData.merno = merno;
	}
	public static String getTransdate() {
		return transdate;
	}
	public static void setTransdate(String transdate) {
		PayData.transdate = transdate;
	}
	public static String getReqreserved() {
		return reqreserved;
	}
	public static void setReqreserved(String reqreserved) {
		PayData.reqreserved = reqreserved;
	}
	public static String getBackurl() {
		return backurl;
	}
	public static void setBackurl(String backurl) {
		PayData.backurl = backurl;
	}
	public static String getMoney() {
		return money;
	}
	public static void setMoney(String money) {
		PayData.money = money;
	}
	public static String getMerChantOne() {
		return merChantOne;
	}
	public static void setMerChantOne(String merChantOne) {
		PayData.merChantOne = merChantOne;
	}
	public static String getMerChantTwo() {
		return merChantTwo;
	}
	public static void setMerChantTwo(String merChantTwo) {
		PayData.merChantTwo = merChantTwo;
	}
	public static String getOrderinfo() {
		return orderinfo;
	}
	public static void setOrderinfo(String orderinfo) {
		PayData.orderinfo = orderinfo;
	}
	public static String getWaresinfo() {
		return waresinfo;
	}
	public static void setWaresinfo(String waresinfo) {
		PayData.waresinfo = waresinfo;
	}
	public static String getNotifyUrl() {
		return notifyUrl;
	}
	public static void setNotifyUrl(String notifyUrl) {
		PayData.notifyUrl = notifyUrl;
	}
	public static String getWechatUrl() {
		return wechatUrl;
	}
	public static void setWechatUrl(String wechatUrl) {
		PayData.wechatUrl = wechatUrl;
	}
	public static String getWechatData() {
		return wechatData;
	}
	public static void setWechatData(String wechatData) {
		PayData.wechatData = wechatData;
	}
	
}
