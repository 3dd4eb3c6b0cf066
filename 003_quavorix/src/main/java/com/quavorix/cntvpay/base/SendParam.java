/*
 * Builds the JSON bodies for the UnionPay, Alipay and WeChat order requests from the order
 * currently held in PayData, so CNTVPay must have filled PayData first. Each builder puts the
 * service name, a caller-supplied sign labelled SHA512 and formid in a header object, and nests
 * the order fields under requestData. UnionPay and wechatpay return the object, while alipay
 * returns its JSON text. JSONObject.put drops a key whose value is null, and a JSONException is
 * only printed, which leaves a partly built object.
 */
package com.quavorix.cntvpay.base;

import com.quavorix.cntvpay.utils.BaseUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SendParam {
	/**
	 * Sent as "version" in the UnionPay body and as "sdkInfo" in the WeChat head, and returned by
	 * QuavoRix.getVersion.
	 */
	public static String version = "1.01.09M";
	public static JSONObject UnionPay(String sign){
		JSONObject requsetHead = new JSONObject();
		JSONObject requestData = null;
		try {
			requsetHead.put("service", "unionpay.createOrder");
			requsetHead.put("sign", sign);
			requsetHead.put("signtype", "SHA512");
			requsetHead.put("signkeyindex", "00000");
			requsetHead.put("charest", "utf-8");
			requsetHead.put("formid", PayData.getFormid());
			requestData = new JSONObject();
			requestData.put("version", version);
			requestData.put("orderid", PayData.getOrderid());
			requestData.put("orgcode", PayData.getOrgcode());
			requestData.put("merno", PayData.getMerno());
			requestData.put("transdate", PayData.getTransdate());
			requestData.put("orderDesc", PayData.getOrderinfo());
			requestData.put("reqreserved", PayData.getReqreserved());
			requestData.put("txnAmt", PayData.getMoney());
			requestData.put("notify_url", PayData.getNotifyUrl());
			// requestData is attached last, so if any put above throws, the header is returned
			// without requestData.
			requsetHead.put("requestData",requestData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requsetHead;
	}
	
	/**
	 * Returns text rather than a JSONObject. userid is always the fixed "00000", as is
	 * signkeyindex in all three builders.
	 */
	public static String alipay(String sign){
		JSONObject requsetHead = new JSONObject();
		JSONObject requestData = null;
		try {
			requsetHead.put("service", "alipay.start");
			requsetHead.put("signtype", "SHA512");
			requsetHead.put("sign", sign);
			requsetHead.put("signkeyindex", "00000");
			requsetHead.put("charest", "utf-8");
			requsetHead.put("formid", PayData.getFormid());
			requestData = new JSONObject();
			requestData.put("userid", "00000");
			requestData.put("orderid", PayData.getOrderid());
			requestData.put("orgcode", PayData.getOrgcode());
			requestData.put("merno", PayData.getMerno());
			requestData.put("transdate", PayData.getTransdate());
			requestData.put("reqreserved", PayData.getReqreserved());
			// Keys cross here: the goods detail waresinfo is sent as orderinfo, and the
			// description orderinfo is sent as orderdesc.
			requestData.put("orderinfo", PayData.getWaresinfo());
			requestData.put("orderdesc", PayData.getOrderinfo());
			String backurl=null;
			String notify_url=null;
			try {
				// Both backurl and notify_url carry the percent-encoded notify URL, e.g. ":"
				// becomes "%3A" and "/" becomes "%2F". Every Java platform must support UTF-8, so
				// the catch is not expected to run.
				backurl = URLEncoder.encode(PayData.getNotifyUrl(), "UTF-8");
				notify_url = URLEncoder.encode(PayData.getNotifyUrl(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			requestData.put("backurl", backurl);
			requestData.put("notify_url", notify_url);
			requestData.put("amount", PayData.getMoney());
			requsetHead.put("requestData", requestData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requsetHead.toString();
	}
	
	/**
	 * mobile and AppName come from the caller and go only into devInfo, next to the device serial,
	 * model and MAC from BaseUtils and the Android release string. Several device and app fields
	 * are sent as empty strings.
	 */
	public static JSONObject wechatpay(String sign,String mobile,String AppName){
		JSONObject requsetHead = new JSONObject();
		JSONObject requestData = null;
		JSONObject devInfo = null;
		try {
			requsetHead.put("service", "shengpay.weixin");
			requsetHead.put("formid", PayData.getFormid());
			requsetHead.put("sdkInfo", version);
			devInfo = new JSONObject();
			devInfo.put("serialnum", BaseUtils.getSerialnum());
			devInfo.put("name", "");
			devInfo.put("model", BaseUtils.getModel());
			devInfo.put("mac", BaseUtils.getMac());
			devInfo.put("OSname", "android.os");
			devInfo.put("OSver", android.os.Build.VERSION.RELEASE);
			devInfo.put("IP", "");
			devInfo.put("mobile", mobile);
			devInfo.put("AppName", AppName);
			devInfo.put("AppVer", "");
			requsetHead.put("devInfo", devInfo);
			requsetHead.put("signtype", "SHA512");
			requsetHead.put("sign", sign);
			requsetHead.put("signkeyindex", "00000");
			requsetHead.put("charest", "utf-8");
			requestData = new JSONObject();
			requestData.put("orderid", PayData.getOrderid());
			requestData.put("orgcode", PayData.getOrgcode());
			requestData.put("merno", PayData.getMerno());
			requestData.put("transdate", PayData.getTransdate());
			requestData.put("txnAmt", PayData.getMoney());
			requestData.put("orderinfo", PayData.getWaresinfo());
			requestData.put("orderDesc", PayData.getOrderinfo());
			// return_url is a fixed page, the same one CNTVPay stores as backurl; PayData's
			// backurl is not read here.
			requestData.put("return_url", "http://service.example:2080/back.html");
			requestData.put("notify_url", PayData.getNotifyUrl());
			JSONObject app_info = new JSONObject();
			app_info.put("requestFrom", "ANDROID_APP");
			// app_name and package_name are fixed strings and are not read from the host app.
			app_info.put("app_name", "典游");
			app_info.put("bundle_id", "");
			app_info.put("package_name", "com.quavorix.cntvpay");
			app_info.put("wap_url", "");
			app_info.put("wap_name", "");
			app_info.put("note", "");
			app_info.put("attach", "");
			requestData.put("app_info", app_info);
			requestData.put("Ext", "");
			requestData.put("reqreserved", PayData.getReqreserved());
			requsetHead.put("requestData", requestData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requsetHead;
	}
}
