/*
 * Starts a payment: CNTVPay checks the caller's order arguments, pads the amount, copies
 * everything into PayData and opens SelectActivity, while getVersion reports SendParam.version. If
 * any argument is rejected, it shows a short Toast and returns without changing PayData.
 */
package com.quavorix.cntvpay.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.quavorix.cntvpay.SelectActivity;
import com.quavorix.cntvpay.utils.AsynNetUtils;

/**
 * Suppresses the lint warning for the locale-dependent String.format call in CNTVPay.
 */
@SuppressLint("DefaultLocale")
public class QuavoRix {
/**
 * 
 * @param activity	//调起支付activity
 * @param iTvPayResultListener	//支付通知接口
 * @param merno		//商户号
 * @param merchantone//密钥
 * @param merchanttwo//密钥
 * @param formid
 * @param orgcode
 * @param orderid	//订单
 * @param money		//支付金额，仅限数字，最多12位
 * @param orderinfo	//交易说明
 * @param waresinfo	//商品详情
 * @param transdate
 * @param backurl	//未使用
 * @param notifyurl
 * @param reqreserved	//可为null
 */
	 public static  void CNTVPay(Activity activity,
			AsynNetUtils.ITvPayResultListener iTvPayResultListener,
			String merno, String merchantone, String merchanttwo, 
			String formid, String orgcode, String orderid, String money, 
			String orderinfo, String waresinfo, String transdate, String backurl, 
		    String notifyurl, String reqreserved){
		 // Only backurl and reqreserved may be null. If activity itself is null, no Toast can be
		 // shown, so the call fails silently.
		 if(activity==null||iTvPayResultListener==null||merno==null||merchantone==null||merchanttwo==null||
				 formid==null||orgcode==null||orderid==null||money==null||orderinfo==null||waresinfo==null||
				 transdate==null||notifyurl==null){
			 if(activity!=null){
				 Toast.makeText(activity, "请求支付参数有误", Toast.LENGTH_SHORT).show();
			 }
		 }else{
			 if(!money.matches("[0-9]{1,}")){
				 Toast.makeText(activity, "金额有误", Toast.LENGTH_SHORT).show();
			 }else{
				 // A limit of twelve digits keeps parseLong below within long range and fits the
				 // padded width. Leading zeros count toward the limit, so the 13-character
				 // "0000000000001" is rejected.
				 if(money.length()>12){
					 Toast.makeText(activity, "金额有误", Toast.LENGTH_SHORT).show();
				 }else{
					 // E.g. "100" and "000100" both become "000000000100".
					 String paddedMoney = String.format("%012d", Long.parseLong(money));//不足12位前面用0补足
					 if(reqreserved==null){
						 reqreserved = "";
					 }
					 PayData.setiTvPayResultListener(iTvPayResultListener);
					 PayData.setMerno(merno);
					 PayData.setMerChantOne(merchantone);
					 PayData.setMerChantTwo(merchanttwo);
					 PayData.setFormid(formid);
					 PayData.setOrgcode(orgcode);
					 PayData.setOrderid(orderid);
					 PayData.setMoney(paddedMoney);
					 PayData.setOrderinfo(orderinfo);
					 PayData.setWaresinfo(waresinfo);
					 PayData.setTransdate(transdate);
					 // The backurl argument is ignored and a fixed return page is stored instead.
					 PayData.setBackurl("http://service.example:2080/back.html");
					 PayData.setNotifyUrl(notifyurl);
					 PayData.setReqreserved(reqreserved);
					 Intent intent=new Intent(activity, SelectActivity.class);
					 activity.startActivity(intent);
				 }
			 }
		 }
	}
	 /**
	  * 获取SDK版本号
	  * @return
	  */
	public static String getVersion(){
		return SendParam.version;
	}
}
