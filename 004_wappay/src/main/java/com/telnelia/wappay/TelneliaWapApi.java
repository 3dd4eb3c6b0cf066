/*
 * Public entry point: newWapApi creates the single instance from an Application and initialises
 * PayHelper and PayToast, and build returns it, or null before newWapApi. alipay, qqpay and weixin
 * set ordertype and return this for chaining, and the choice persists on the shared instance for
 * later payments. startPay builds a parameter map through PayHelper, pay validates it, and
 * PayManager then opens the payment URL and later reports through the callback.
 */
package com.telnelia.wappay;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnelia.wappay.toast.PayToast;
import com.telnelia.wappay.impl.BaseOrder;

import java.util.Map;

/**
 * Wap支付API类
 */
public class TelneliaWapApi {
    private static TelneliaWapApi instance;
    private Context mContext;
    /**
     * Sent as the ordertype parameter, either 1, 2 or 4; only 2 triggers the installed-app check
     * in pay.
     */
    protected int ordertype = 2; // 默认是微信 1-支付宝，2-微信，4-QQ钱包

    private TelneliaWapApi(Application app) {
        mContext = app.getApplicationContext();
        PayHelper.init(mContext);
        PayToast.init(mContext);
    }

    public static TelneliaWapApi build() {
        return instance;
    }

    public static void newWapApi(Application app) {
        if (null == instance) {
            synchronized (TelneliaWapApi.class) {
                instance = new TelneliaWapApi(app);
            }
        }
    }

    /**
     * 支付 -> 提交参数
     *
     * @param params          请求参数
     * @param payFinishCallback 支付回调函数
     */
    private void pay(Map params, IPayFinishCallback payFinishCallback) {
        if (null == payFinishCallback) {
            PayToast.getInstance().show("没有回调函数");
        } else if (null == params) {
            PayToast.getInstance().show("检查注解实体是否配置正确");
        } else if (TextUtils.isEmpty((CharSequence) params.get("spid"))) {
            PayToast.getInstance().show("请输入spid");
        } else if (TextUtils.isEmpty((CharSequence) params.get("uid"))) {
            PayToast.getInstance().show("请输入用户维一标志");
        } else if (TextUtils.isEmpty((CharSequence) params.get("orderid"))) {
            PayToast.getInstance().show("订单号不能为空");
        } else if (TextUtils.isEmpty((CharSequence) params.get("productname"))) {
            PayToast.getInstance().show("没有购买商品名称");
        } else if (TextUtils.isEmpty((CharSequence) params.get("mz"))) {
            PayToast.getInstance().show("没有购买金额");
        } else if (TextUtils.isEmpty((CharSequence) params.get("spsuc"))) {
            PayToast.getInstance().show("没有返回商户页面URL地址");
        } else if (TextUtils.isEmpty((CharSequence) params.get("sign"))) {
            PayToast.getInstance().show("请输入签名信息");
        } else if (2 == ordertype && !PayHelper.getInstance().isWeixinInstalled()) {
            PayToast.getInstance().show("请先安微信");
        } else {
            // PayManager is initialised with the application context before every start.
            PayManager.init(mContext);
            PayManager.getInstance().startPay(PayHelper.getInstance().buildUrl(params), (String) params.get("orderid"), payFinishCallback);
        }
    }

    /**
     * 使用支付宝
     *
     * @return TelneliaWapApi
     */
    public TelneliaWapApi alipay() {
        ordertype = 1;
        return this;
    }

    /**
     * 使用 QQ钱包
     *
     * @return TelneliaWapApi
     */

    public TelneliaWapApi qqpay() {
        ordertype = 4;
        return this;
    }

    /**
     * 启动支付 -> 兼容旧版本(新版本使用方法startPay(Object, IPayFinishCallback))
     *
     * @param context           上下文环境
     * @param url               支付地址
     * @param orderId           订单id
     * @param payFinishCallback 支付回调函数
     */
    @Deprecated
    public void startPay(Context context, String url, String orderId, IPayFinishCallback payFinishCallback) {
        if (null == payFinishCallback) {
            Toast.makeText(context, "没有回调函数", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(context, "订单号为空！", Toast.LENGTH_LONG).show();
            payFinishCallback.onPayFinish(url, "");
        } else if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "没有传入商户地址", Toast.LENGTH_LONG).show();
            payFinishCallback.onPayFinish(url, orderId);
        } else if (null == context) {
            Toast.makeText(mContext, "Context上下文为空！", Toast.LENGTH_LONG).show();
            payFinishCallback.onPayFinish(url, orderId);
        } else {
            PayManager.init(context);
            PayManager.getInstance().startPay(url, orderId, payFinishCallback);
        }
    }

    /**
     * 启动支付 -> 兼容旧版本(新版本使用方法startPay(Object, IPayFinishCallback))
     *
     * @param order             参数实体类
     * @param payFinishCallback 回调函数
     */
    @Deprecated
    public void startPay(BaseOrder order, IPayFinishCallback payFinishCallback) {
        pay(PayHelper.getInstance().buildOrderParams(order, ordertype), payFinishCallback);
    }

    /**
     * 启动支付 -> 开始
     *
     * @param object          注解实体Object
     * @param payFinishCallback 支付回调函数
     */
    public void startPay(Object object, IPayFinishCallback payFinishCallback) {
        // buildParams returns null for an unannotated object, and pay reports that as a
        // configuration error.
        pay(PayHelper.getInstance().buildParams(object, ordertype), payFinishCallback);
    }

    /**
     * 使用微信支付
     *
     * @return TelneliaWapApi
     */
    public TelneliaWapApi weixin() {
        ordertype = 2;
        return this;
    }
}
