/*
 * Runs the shared payment flow that platform-specific providers extend, from order creation
 * through result reporting, plus order checks and balance queries. A call to startPayWithGUI
 * stores the pay info and handler and fills a missing PayID from a prop-to-pay table that
 * initialize loads from assets. It then calls preGetOrder, whose default goes straight to
 * continueGetOrder. That step requests a signed order through StartGetOrder and passes a
 * successful order to onGotOrder, while a failure goes to curPayHandler as Failed. Subclasses
 * report the platform's own outcome through the onPlatformPay helpers. startCheckOrder and
 * startGetBalance each send their own signed GET and answer through their own callbacks.
 */
package com.garreren.gsdk.core.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.garreren.base.util.GarrerenErrorReport;
import com.garreren.base.util.CryptoUtil;
import com.garreren.base.util.EHttpResponseStatus;
import com.garreren.base.util.EStringFormat;
import com.garreren.base.util.HttpRequestAgent;
import com.garreren.base.util.HttpResponseInfo;
import com.garreren.base.util.IHttpRequestHandler;
import com.garreren.base.util.Util;
import com.garreren.gsdk.core.GSDKManager;
import com.garreren.gsdk.core.pay.checkOrder.CheckOrderResultInfo;
import com.garreren.gsdk.core.pay.checkOrder.ECheckOrderResultStatus;
import com.garreren.gsdk.core.pay.checkOrder.ICheckOrderHandler;
import com.garreren.gsdk.core.pay.getBalance.GetBalanceInfo;
import com.garreren.gsdk.core.pay.getBalance.IGetBalanceHandler;
import com.garreren.gsdk.core.pay.getOrder.EGetOrderStatus;
import com.garreren.gsdk.core.pay.getOrder.GetOrderInfo;
import com.garreren.gsdk.core.pay.getOrder.IGetOrderHandler;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Subclasses must assign platformIdStr and platformName before use, because initialize builds the
 * callback URL from platformIdStr and StartGetOrder sends it as cid and dereferences platformName.
 */
public abstract class PayProviderBase implements IPayProvider {
	
	public static String tag = PayProviderBase.class.getSimpleName();

	// 指向 Android Activity 对象
	public Activity contextActivity;

	/**
	 * Copied from the manager in the constructor; initialize reads the check-order URL and key
	 * from it.
	 */
	public Bundle appInfoBundle;

	// 指向GSDKManager，用于提供SDK帮助方法等
	public GSDKManager gSDKManager;

	// 当前平台ID
	public String platformIdStr;

	// 当前平台的名称
	public String platformName;
	
	// 当前订单号
	protected String curOrderIdStr;

	/**
	 * 发起支付后的回调通知地址
	 */
	public String GSDK_PayCallbackURL;

	// 是否使用计费点对照表
	public boolean UsePayIDMap;

	// 道具ID与支付ID的对照表
	// key: 道具ID
	// value: 本平台SDK支付ID
	public Map<String, String> PayIDMap;

	// 检查订单结果接口
	public String CheckOrderURL = "";

	// 检查订单结果key
	public String CheckOrderKey = "";

	// 当前支付信息
	protected PayInfo curPayInfo;

	// 最终回调的handler
	public IPayHandler curPayHandler;

	private enum ETempFix_GetOrderMode {
		right(0),
		hysg(1),
		hywx_pigBro(2);

		private final int id;

		ETempFix_GetOrderMode(int id) {
			this.id = id;
		}

		public int getValue() {
			return id;
		}
	}

	/**
	 * The manager must be non-null and already hold its appInfoBundle, since the bundle reference
	 * is taken here and not refreshed later.
	 */
	public PayProviderBase(GSDKManager gsdkManager) {
		this.gSDKManager = gsdkManager;
		this.appInfoBundle = gSDKManager.appInfoBundle;
	}

	/**
	 * 从"assets/GSDK_PayIDMap.json"中加载道具ID与SDK支付ID的对照关系，
	 * 并设置是否使用计费点的标记位。
	 * 该方法应由initialize方法调用。
	 */
	private void loadPayIDMap() {
		final String fileName = "GSDK_PayIDMap.json";
		String jsonStr = "";
		try {
			// The asset is opened through the manager's activity, not contextActivity. A missing
			// file lands in the IOException branch, which leaves UsePayIDMap false and PayIDMap
			// untouched.
			InputStream is = gSDKManager.contextActivity.getAssets().open(
					fileName);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			// The bytes are decoded as UTF-8, so prop and pay IDs in other encodings would not
			// match.
			jsonStr = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			Log.i(this.getClass().getSimpleName(), "无法读取" + fileName
					+ "，不使用计费点");
			UsePayIDMap = false;
			return;
		}

		// The expected shape is {"payIDMap":[{"propID":"a","payID":"b"}, ...]}. A repeated propID
		// keeps the last entry because put overwrites. An entry missing either key throws
		// JSONException, which discards the whole table rather than skipping that entry.
		try {
			JSONObject topJson = new JSONObject(jsonStr);
			JSONArray payIDMapJsonArr = topJson.getJSONArray("payIDMap");
			PayIDMap = new HashMap<String, String>();
			for (int i = 0; i < payIDMapJsonArr.length(); i++) {
				JSONObject curJson = payIDMapJsonArr.getJSONObject(i);
				String propId = curJson.getString("propID");
				String payId = curJson.getString("payID");
				PayIDMap.put(propId, payId);
			}
			Log.e(this.getClass().getSimpleName(), fileName + " 读取成功。计费点数量：" + PayIDMap.size());
		} catch (JSONException ex) {
			PayIDMap = null;
			Log.e(this.getClass().getSimpleName(), "无法解析" + fileName
					+ "，不使用计费点");
			UsePayIDMap = false;
			return;
		}
		// Reached only after the table was built, so UsePayIDMap being true guarantees PayIDMap is
		// non-null. An empty array still enables the table, with zero entries.
		UsePayIDMap = true;
	}

	/**
	 * Builds a signed GET to the order-creation endpoint and reports through getOrderHandler
	 * exactly once per call. A null extraParams becomes an empty map. Every branch sets Status
	 * before the callback, and ErrorMsg, InternalErrorCode or the order fields depending on the
	 * case.
	 */
	public void StartGetOrder(final PayInfo payInfo, Map<String, String> extraParams,
			final IGetOrderHandler getOrderHandler) {
		final ETempFix_GetOrderMode getOrderMode = ETempFix_GetOrderMode.right;
		// platformName must be non-null here, or this line throws NullPointerException before any
		// request is made.
		this.platformName.toLowerCase(Locale.ENGLISH);

		if (extraParams == null) {
			extraParams = new HashMap<String, String>();
		}

		final GetOrderInfo getOrderInfo = new GetOrderInfo();
		String API_PAY_GET_ORDER = "/pay/create";
		String API_PAY_GET_ORDER_PATH = "https://api.payments.example"
				+ API_PAY_GET_ORDER;
		final String gameIdStr = gSDKManager.GSDK_GameID;
		final String channelIdStr = platformIdStr;

		// A single server timestamp feeds CreateOrderTime, the token and the "time" argument, so
		// the signed value and the sent value match.
		getOrderInfo.CreateOrderTime = gSDKManager.getServerTimeStamp();
		String timeStr = String.valueOf(getOrderInfo.CreateOrderTime);

		String priceStr = String.valueOf(payInfo.PriceInCurrency);
		String paytypeStr = payInfo.PropID;

		String serverIdStr = payInfo.ServerID;
		String userIdStr = payInfo.UserID;

		// The fields are concatenated in a fixed order: game, channel, user, price, private data,
		// time. For gid "7", cid "3", uid "u1", money "6", privateData "x" and time "1000", the
		// source is "73u16x1000", and the MD5 is then taken over that string with the pay key
		// appended. The fields sid, paytype, pname and pdesc are sent but not signed.
		String token = gameIdStr + channelIdStr + userIdStr + priceStr
				+ payInfo.CallbackExtraInfo + timeStr;
		Log.d(tag, "temp token source without secret:" + token);
		token = CryptoUtil.MD5(token + gSDKManager.GSDK_PayKey);

		Map<String, String> args = new HashMap<String, String>();
		args.put("gid", gameIdStr);
		args.put("cid", channelIdStr);
		args.put("uid", userIdStr);
		args.put("sid", serverIdStr);
		args.put("money", priceStr);
		args.put("paytype", paytypeStr);
		args.put("time", timeStr);
		args.put("privateData", payInfo.CallbackExtraInfo);
		args.put("token", token);

		// 将商品名称、描述及附加参数添加到参数列表中
		args.put("pname", payInfo.PropName);
		args.put("pdesc", payInfo.PropDesc);
		// The extra parameters are copied after the signed ones, so a key such as "token" or "gid"
		// in extraParams replaces the computed value.
		for (String key : extraParams.keySet()) {
			args.put(key, extraParams.get(key));
		}

		// 生成URL远程请求路径
		String url;
		// If encoding fails, the handler is called synchronously with APINotSupport before this
		// method returns, and no request is sent.
		try {
			url = API_PAY_GET_ORDER_PATH + "?"
					+ CryptoUtil.UrlArgMapToSortString(args);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			String errStr = e1.toString();
			Log.e(tag, "错误: " + errStr);
			getOrderInfo.Status = EGetOrderStatus.APINotSupport;
			getOrderInfo.ErrorMsg = errStr;
			getOrderHandler.Callback(getOrderInfo);
			return;
		}

		// A final copy is needed so the error-report handler below can capture the URL.
		final String urlStr = url;

		// 发送HTTP请求
		(new HttpRequestAgent(
				gSDKManager.contextActivity,
				HttpRequestAgent.RecommandDNSList,
				GSDKManager.API_GSDK_GARREREN_COM_HOST_LIST,
				EStringFormat.JSON,
				new IHttpRequestHandler() {
					// This is the error-report handler. It sends the request URL and the response,
					// together with the Android ID and APK version name, to GarrerenErrorReport.
					@Override
					public void Callback(
							HttpResponseInfo httpResponseInfo) {
						Activity activity = gSDKManager.contextActivity;
						String androidId = Util.GetAndroidID(activity);
						String apkVerCode = Util.GetAPKVersionName(activity);
						GarrerenErrorReport.ReportHttpError(activity, GSDKManager.GarrerenErrorReportAppID, androidId,
								apkVerCode, urlStr, httpResponseInfo.toString());
					}
				}, new IHttpRequestHandler() {
					@Override
					public void Callback(
							HttpResponseInfo httpResponseInfo) {
						// Any transport outcome other than Succeed becomes ServerError, with the
						// HTTP status text in ErrorMsg.
						if (httpResponseInfo.Status != EHttpResponseStatus.Succeed) {
							getOrderInfo.Status = EGetOrderStatus.ServerError;
							getOrderInfo.ErrorMsg = "http response status: "
									+ httpResponseInfo.Status.toString();
							Log.e(tag,
									"GetOrder failed: "
											+ getOrderInfo.ErrorMsg);
							getOrderHandler.Callback(getOrderInfo);
							return;
						}

						Log.i(tag, "PHP订单号回复:"
								+ httpResponseInfo.Content);

						// 解析JSON字符串
						JSONTokener jsonParser = new JSONTokener(
								httpResponseInfo.Content);
						JSONObject json;
						int status;
						try {
							// A body whose top-level value is not an object throws
							// ClassCastException. Like a missing or non-integer "status", it is
							// reported as JSONError.
							json = (JSONObject) jsonParser.nextValue();
							status = json.getInt("status");
						} catch (JSONException | ClassCastException e) {
							String errStr = e.getMessage() + "\r\n"
									+ Util.GetStackTraceString(e);
							Log.e(this.getClass().getSimpleName(),
									"JSON错误: " + errStr);
							getOrderInfo.Status = EGetOrderStatus.JSONError;
							getOrderInfo.ErrorMsg = errStr;
							getOrderHandler.Callback(getOrderInfo);
							return;
						}

						// 如果非01，则返回错误
						if (status != 1) {
							Log.e(this.getClass()
									.getSimpleName(),
									"从PHP获取订单号时返回错误 <status> "
											+ status);
							getOrderInfo.Status = EGetOrderStatus.ServerError;
							getOrderInfo.InternalErrorCode = status;
							getOrderHandler.Callback(getOrderInfo);
							return;
						}

						// 取出orderid字段，作为该笔订单的订单号
						String orderId, pSign = "", pSign2 = "", pOrder = "";
						try {
							// "data" and its "orderid" are required, and orderid must parse as a
							// long. A numeric string works too, and for example 123 becomes the
							// order string "123". A missing or non-numeric value fails as
							// JSONError.
							JSONObject dataObj = json.getJSONObject("data");
							{
								long orderIdLong = dataObj
										.getLong("orderid");
								orderId = String.valueOf(orderIdLong);
								Log.i(tag, "GSDK Order id: " + orderId);
							}
							// The optional sign and order fields default to an empty string.
							// String.valueOf turns a numeric value such as 42 into "42", and a
							// JSON null into "null".
							if (dataObj.has("pSign")) {
								Object value = dataObj.get("pSign");
								pSign = String.valueOf(value);
							}
							if (dataObj.has("pSign2")) {
								Object value = dataObj.get("pSign2");
								pSign2 = String.valueOf(value);
							}
							if (dataObj.has("pOrder")) {
								Object value = dataObj.get("pOrder");
								pOrder = String.valueOf(value);
							}
						} catch (JSONException e) {
							String errStr = e.getMessage() + "\r\n"
									+ Util.GetStackTraceString(e);
							Log.e(tag, "JSON错误: " + errStr);
							getOrderInfo.Status = EGetOrderStatus.JSONError;
							getOrderInfo.ErrorMsg = errStr;
							getOrderHandler.Callback(getOrderInfo);
							return;
						}

						// RawResJson keeps the parsed response so callers can read fields not
						// mapped here.
						getOrderInfo.Status = EGetOrderStatus.Succeed;
						getOrderInfo.Order = orderId;
						getOrderInfo.PlatformSign = pSign;
						getOrderInfo.PlatformSign2 = pSign2;
						getOrderInfo.PlatformOrder = pOrder;
						getOrderInfo.RawResStr = httpResponseInfo.Content;
						getOrderInfo.RawResJson = json;
						// curOrderIdStr changes only on success, so after a failed request it
						// still holds the previous order's id.
						curOrderIdStr = orderId;
						getOrderHandler.Callback(getOrderInfo);
						return;
					}
				}
		)).execute(urlStr);
	}

	/**
	 * 在获取订单前被调用，
	 * 可以在继承类中复写。
	 */
	protected void preGetOrder() {
		// An override must still call continueGetOrder at some point, or the order is never
		// requested and curPayHandler never hears back.
		continueGetOrder();
		return;
	}

	@Override
	public void initialize(Activity activity) {
		// Set before loadPayIDMap runs, although that method reads the asset through the manager's
		// activity.
		this.contextActivity = activity;
		// 加载道具ID与SDK支付ID的对照关系
		loadPayIDMap();

		// Bundle.getString returns null for an absent key, and startCheckOrder treats both null
		// and empty as not configured.
		CheckOrderURL = appInfoBundle.getString("GSDK_CheckOrderURL");
		CheckOrderKey = appInfoBundle.getString("GSDK_CheckOrderKey");

		// 计算【GSDK_PayCallbackURL】
		GSDK_PayCallbackURL = "https://api.payments.example/pay/callback/"
				+ gSDKManager.GSDK_GameID + "/" + platformIdStr;

		// The URL ends in the game id and platformIdStr. If platformIdStr is unset when initialize
		// runs, Java string concatenation makes the last segment "null".
		Log.i(tag, "GSDK_PayCallbackURL: " + GSDK_PayCallbackURL);
	}

	/**
	 * Nothing from the current payment is written to the bundle, so curPayInfo and curPayHandler
	 * exist only in memory.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// 空实现
	}
	
	/**
	 * This uses curPayInfo and curPayHandler, so it is only valid after startPayWithGUI has set
	 * them. Failure to get an order is reported as Failed with the order's ErrorMsg and InternalErrorCode.
	 */
	protected void continueGetOrder() {
		IGetOrderHandler getOrderHandler = new IGetOrderHandler() {
			@Override
			public void Callback(GetOrderInfo getOrderInfo) {
				if (getOrderInfo.Status != EGetOrderStatus.Succeed) {
					PayResultInfo payResultInfo = new PayResultInfo();
					payResultInfo.Status = EPayResultStatus.Failed;
					payResultInfo.InternalErrorStr = getOrderInfo.ErrorMsg;
					payResultInfo.InternalErrorCode = getOrderInfo.InternalErrorCode;
					Log.i(tag, "failed to get order. PayResultInfo:"
							+ payResultInfo);
					curPayHandler.Callback(payResultInfo);
				} else {
					// On success this class does not call curPayHandler. onGotOrder must drive the
					// platform payment and later report through the onPlatformPay helpers.
					onGotOrder(getOrderInfo);
				}
			}
		};
		// A null result is allowed, because StartGetOrder replaces a null map with an empty one.
		Map<String, String> extraParams = getOrderExtraParams();
		StartGetOrder(curPayInfo, extraParams, getOrderHandler);
	}
	
	/**
	 * The result carries only the Succeed status, with no order or platform data attached.
	 */
	protected void onPlatformPaySucceed() {
		// 回调成功。
		PayResultInfo payResultInfo = new PayResultInfo();
		payResultInfo.Status = EPayResultStatus.Succeed;
		curPayHandler.Callback(payResultInfo);
	}

	protected void onPlatformPayFailed(String reason) {
		onPlatformPayFailed(EPayResultStatus.Failed, reason);
	}

	/**
	 * The reason goes into InfoStr, unlike order-creation failures, which fill InternalErrorStr
	 * and InternalErrorCode.
	 */
	protected void onPlatformPayFailed(EPayResultStatus status, String reason) {
		// 回调失败。
		PayResultInfo payResultInfo = new PayResultInfo();
		payResultInfo.Status = status;
		payResultInfo.InfoStr = reason;
		curPayHandler.Callback(payResultInfo);
	}

	protected void onPlatformPayCancelled() {
		// 回调取消。
		PayResultInfo payResultInfo = new PayResultInfo();
		payResultInfo.Status = EPayResultStatus.Cancelled;
		curPayHandler.Callback(payResultInfo);
	}

	/**
	 * Validates the configuration and then sends a signed query for whether orderIdStr is paid,
	 * reporting exactly one CheckOrderResultInfo. A missing URL or key is reported synchronously
	 * as InternalError, with no request sent.
	 */
	@Override
	public void startCheckOrder(JsonObject json, String orderIdStr,
			final ICheckOrderHandler callBack) {

		// 检查订单信息
		if (Util.StringIsNullOrEmpty(CheckOrderURL)) {
			Log.e(this.getClass().getSimpleName(),
					"startCheckOrder: 未配置GSDK_CheckOrderURL");
			CheckOrderResultInfo result = new CheckOrderResultInfo();
			result.Status = ECheckOrderResultStatus.InternalError;
			result.ErrorMsg = "startCheckOrder: 未配置GSDK_CheckOrderURL";
			callBack.Callback(result);
			return;
		}
		if (Util.StringIsNullOrEmpty(CheckOrderKey)) {
			Log.e(this.getClass().getSimpleName(),
					"startCheckOrder: 未配置GSDK_CheckOrderKey");
			CheckOrderResultInfo result = new CheckOrderResultInfo();
			result.Status = ECheckOrderResultStatus.InternalError;
			result.ErrorMsg = "startCheckOrder: 未配置GSDK_CheckOrderKey";
			callBack.Callback(result);
			return;
		}

		// The token is the MD5 of order id, time and check key concatenated. For order "55", time
		// 1000 and key "k", it hashes "551000k".
		long time = gSDKManager.getServerTimeStamp();
		String token = orderIdStr + String.valueOf(time) + CheckOrderKey;
		token = CryptoUtil.MD5(token);
		// The query carries orderid, time and token in that fixed order, and the server is
		// expected to recompute the same token from them.
		String getStr = this.CheckOrderURL + "?orderid=" + orderIdStr
				+ "&time=" + String.valueOf(time) + "&token=" + token;

		final String url = getStr;
		// 发送HTTP请求
		(new HttpRequestAgent(
				gSDKManager.contextActivity,
				HttpRequestAgent.RecommandDNSList,
				GSDKManager.API_GSDK_GARREREN_COM_HOST_LIST,
				EStringFormat.JSON,
				new IHttpRequestHandler() {
					@Override
					public void Callback(
						HttpResponseInfo httpResponseInfo) {
						Activity activity = gSDKManager.contextActivity;
						String androidId = Util.GetAndroidID(activity);
						String apkVerCode = Util.GetAPKVersionName(activity);
						GarrerenErrorReport.ReportHttpError(activity, GSDKManager.GarrerenErrorReportAppID, androidId,
								apkVerCode, url, httpResponseInfo.toString());
					}
				}, new IHttpRequestHandler() {
					@Override
					public void Callback(HttpResponseInfo httpResponseInfo) {
						
						// The content is logged before the status check, so it appears even for
						// failed responses.
						Log.i(this.getClass().getSimpleName(), "PHP检查订单状态回复:"
								+ httpResponseInfo.Content);

						// A transport failure maps to NetworkError here, whereas StartGetOrder
						// maps the same case to ServerError.
						if (httpResponseInfo.Status != EHttpResponseStatus.Succeed) {
							CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
							checkOrderResultInfo.Status = ECheckOrderResultStatus.NetworkError;
							checkOrderResultInfo.ErrorMsg = "http response status: "
									+ httpResponseInfo.Status.toString();
							callBack.Callback(checkOrderResultInfo);
							return;
						}

						// 解析JSON字符串
						JSONTokener jsonParser = new JSONTokener(
								httpResponseInfo.Content);
						JSONObject json;
						int status;
						try {
							json = (JSONObject) jsonParser.nextValue();
							status = json.getInt("status");
						} catch (JSONException | ClassCastException e) {
							String errStr = e.getMessage() + "\r\n"
									+ Util.GetStackTraceString(e);
							Log.e(this.getClass().getSimpleName(),
									"JSON错误: " + errStr);
							CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
							checkOrderResultInfo.Status = ECheckOrderResultStatus.JsonError;
							checkOrderResultInfo.ErrorMsg = errStr;
							callBack.Callback(checkOrderResultInfo);
							return;
						}

						// 如果非01，则返回错误
						CheckOrderResultInfo checkOrderResultInfo = null;
						// Any status other than 1 is treated as Unpaid, including server error
						// codes. ErrorMsg holds the status as text, so status 0 yields Unpaid with
						// "0" and status 1 yields Paid with "1".
						if (status != 1) {
							Log.e(this.getClass()
									.getSimpleName(),
									"PHP检查订单接口返回错误 <status> "
											+ status);
							checkOrderResultInfo = new CheckOrderResultInfo();
							checkOrderResultInfo.Status = ECheckOrderResultStatus.Unpaid;
							checkOrderResultInfo.ErrorMsg = String
									.valueOf(status);
						} else {
							Log.e(this.getClass()
									.getSimpleName(),
									"PHP检查订单接口返回成功 <status> "
											+ status);
							checkOrderResultInfo = new CheckOrderResultInfo();
							checkOrderResultInfo.Status = ECheckOrderResultStatus.Paid;
							checkOrderResultInfo.ErrorMsg = String
									.valueOf(status);
						}
						callBack.Callback(checkOrderResultInfo);
					}
				})).execute(getStr);
	}

	/**
	 * Must run after initialize, since the PayID lookup depends on the table loaded there. Only
	 * one payment is tracked at a time, because a new call overwrites curPayInfo and
	 * curPayHandler.
	 */
	@Override
	public void startPayWithGUI(JsonObject jsonObject, PayInfo payInfo,
			IPayHandler handler) {
		// 保存当次支付数据
		this.curPayInfo = payInfo;
		this.curPayHandler = handler;

		// 如果未指定PayID，尝试从表中根据道具ID获取对应的支付ID
		if (Util.StringIsNullOrEmpty(curPayInfo.PayID) && UsePayIDMap
				&& PayIDMap.containsKey(curPayInfo.PropID)) {
			curPayInfo.PayID = PayIDMap.get(curPayInfo.PropID);
		}

		Log.i(tag, "PayInfo:" + curPayInfo.toString());

		// 开始执行GetOrder过程
		preGetOrder();
	}
	
	/**
	 * Sends a signed balance query and reports through getBalanceHandler exactly once, reusing
	 * EGetOrderStatus values for its outcomes. Unlike StartGetOrder, extraParams is iterated
	 * directly, so it must be non-null.
	 */
	public void startGetBalance(final PayInfo payInfo, Map<String, String> extraParams,
			final IGetBalanceHandler getBalanceHandler) {
		String API_PAY_GET_BANLANCE = "tencentBalance";
		String API_PAY_GET_BANLANCE_PATH = "https://api.payments.example"
				+ "/pay/" + API_PAY_GET_BANLANCE;

		final GetBalanceInfo getBalanceInfo = new GetBalanceInfo();
		String gameIdStr = gSDKManager.GSDK_GameID;
		String cidStr = platformIdStr;

		String userIdStr = payInfo.UserID;
		
		String priceStr = String.valueOf(payInfo.PriceInCurrency);
		String privateData = payInfo.CallbackExtraInfo;
		String time = String.valueOf(gSDKManager.getServerTimeStamp());
		// The token uses the same field order and key as in StartGetOrder, so the server can
		// verify it the same way. No sid or paytype is sent here.
		String token = gameIdStr + cidStr + userIdStr + priceStr + privateData + time;
		Log.d(tag, "temp token source without secret1:" + token);
		token = CryptoUtil.MD5(token + gSDKManager.GSDK_PayKey);
		
		Map<String, String> args = new HashMap<String, String>();
		args.put("gid", gameIdStr);
		args.put("cid", cidStr);
		args.put("uid", userIdStr);
		args.put("money", priceStr);
		args.put("privateData", privateData);
		args.put("time", time);
		args.put("token", token);
		// As in StartGetOrder, an extra parameter with the same name replaces the computed
		// argument, including the token.
		for (String key : extraParams.keySet()) {
			args.put(key, extraParams.get(key));
		}

		// 生成URL远程请求路径
		String getStr;
		try {
			getStr = API_PAY_GET_BANLANCE_PATH + "?"
					+ CryptoUtil.UrlArgMapToSortString(args);
			Log.e(tag, "Url: " + getStr);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			String errStr = e1.toString();
			Log.e(tag, "错误: " + errStr);
			getBalanceInfo.Status = EGetOrderStatus.APINotSupport;
			getBalanceInfo.ErrorMsg = errStr;
			getBalanceHandler.Callback(getBalanceInfo);
			return;
		}

		final String urlStr = getStr;

		// 发送HTTP请求
		(new HttpRequestAgent(
			gSDKManager.contextActivity,
			HttpRequestAgent.RecommandDNSList,
			GSDKManager.API_GSDK_GARREREN_COM_HOST_LIST,
			EStringFormat.JSON,
			new IHttpRequestHandler() {
				@Override
				public void Callback(
						HttpResponseInfo httpResponseInfo) {
					Activity activity = gSDKManager.contextActivity;
					String androidId = Util.GetAndroidID(activity);
					String apkVerCode = Util.GetAPKVersionName(activity);
					GarrerenErrorReport.ReportHttpError(activity, GSDKManager.GarrerenErrorReportAppID, androidId,
							apkVerCode, urlStr, httpResponseInfo.toString());
				}
			}, new IHttpRequestHandler() {
				@Override
				public void Callback(
						HttpResponseInfo httpResponseInfo) {
					// A transport failure becomes ServerError with the HTTP status text, and
					// balance is left unset.
					if (httpResponseInfo.Status != EHttpResponseStatus.Succeed) {
						getBalanceInfo.Status = EGetOrderStatus.ServerError;
						getBalanceInfo.ErrorMsg = "http response status: "
								+ httpResponseInfo.Status.toString();
						Log.e(tag,
								"GetOrder failed: "
										+ getBalanceInfo.ErrorMsg);
						getBalanceHandler.Callback(getBalanceInfo);
						return;
					}

					Log.i(tag, "PHP订单号回复:"
							+ httpResponseInfo.Content);
					Log.i(tag, httpResponseInfo.toString());
					
					// 解析JSON字符串
					JSONTokener jsonParser = new JSONTokener(
							httpResponseInfo.Content);
					JSONObject json;
					int status;
					try {
						// A body that is not a JSON object, or that lacks an integer "status", is
						// reported as JSONError.
						json = (JSONObject) jsonParser.nextValue();
						status = json.getInt("status");
					} catch (JSONException | ClassCastException e) {
						String errStr = e.getMessage() + "\r\n"
								+ Util.GetStackTraceString(e);
						Log.e(this.getClass().getSimpleName(),
								"JSON错误: " + errStr);
						getBalanceInfo.Status = EGetOrderStatus.JSONError;
						getBalanceInfo.ErrorMsg = errStr;
						getBalanceHandler.Callback(getBalanceInfo);
						return;
					}
					// 如果非01，则返回错误
					if (status != 1) {
						Log.e(this.getClass()
								.getSimpleName(),
								"从PHP获取订单号时返回错误 <status> "
										+ status);
						getBalanceInfo.Status = EGetOrderStatus.ServerError;
						getBalanceInfo.InternalErrorCode = status;
						getBalanceHandler.Callback(getBalanceInfo);
						return;
					}
					// 取出balance字段
					JSONObject dataObj = json.optJSONObject("data");
					if(dataObj == null) {
						String errStr = "未解析到data";
						Log.e(tag,
								"JSON错误: " + errStr);
						getBalanceInfo.Status = EGetOrderStatus.JSONError;
						getBalanceInfo.ErrorMsg = errStr;
						getBalanceHandler.Callback(getBalanceInfo);
						return;
					} else {
						try {
							// getInt accepts a number or a numeric string and throws on anything
							// else. balance and Succeed are set only when this succeeds.
							int balance = dataObj.getInt("balance");
							getBalanceInfo.balance = balance;
							Log.e(tag,
									"balance: "  + balance);

							getBalanceInfo.Status = EGetOrderStatus.Succeed;
							getBalanceHandler.Callback(getBalanceInfo);
						} catch (JSONException e) {
							String errStr = e.getMessage() + "\r\n"
									+ Util.GetStackTraceString(e);
							Log.e(tag, "JSON错误: " + errStr);
							getBalanceInfo.Status = EGetOrderStatus.JSONError;
							getBalanceInfo.ErrorMsg = errStr;
							getBalanceHandler.Callback(getBalanceInfo);
							return;
						}
					}
				}
			}
			)).execute(urlStr);
	}
}
