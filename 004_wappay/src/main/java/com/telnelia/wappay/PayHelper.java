/*
 * Process-wide helper created once by init and read through getInstance; it holds the Context used
 * for the package lookup. Order data is turned into a parameter map, either field by field from a
 * BaseOrder or by reflection over an annotated object, and buildUrl then turns that map into the
 * order request URL. Both map builders add interfacetype "4" and the caller's ordertype, and both
 * signal failure by returning null, which pay checks first.
 */
package com.telnelia.wappay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.telnelia.wappay.impl.BaseOrder;
import com.telnelia.wappay.impl.Telnelia;
import com.telnelia.wappay.impl.TelneliaWeb;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 辅助类
 */

public class PayHelper {

    public Context context;

    private PayHelper(Context context) {
        this.context = context;
    }

    public static PayHelper instance;

    public static PayHelper getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance, because the null check sits outside the lock;
     * later calls keep the first Context even if a different one is passed.
     */
    public static void init(Context context) {
        if (null == instance) {
            synchronized (PayHelper.class) {
                instance = new PayHelper(context);
            }
        }
    }

    /**
     * Scans every installed package for an exact package-name match, and returns false when the
     * package manager yields null.
     */
    public boolean isWeixinInstalled() {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (null == packages) {
            return false;
        }
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).packageName.equals("com.tencent.mm")) {
                return true;
            }
        }
        return false;
    }

    @Deprecated
    public Map buildOrderParams(BaseOrder baseOrder, int ordertype) {
        Map params = null;
        try {
            params = new HashMap<>();
            params.put("spid", TextUtils.isEmpty(baseOrder.spid) ? "" : baseOrder.spid);
            params.put("orderid", TextUtils.isEmpty(baseOrder.orderid) ? "" : baseOrder.orderid);
            params.put("mz", TextUtils.isEmpty(baseOrder.mz) ? "" : baseOrder.mz);
            params.put("spzdy", TextUtils.isEmpty(baseOrder.spzdy) ? "" : baseOrder.spzdy);
            params.put("uid", TextUtils.isEmpty(baseOrder.uid) ? "" : baseOrder.uid);
            params.put("spsuc", TextUtils.isEmpty(baseOrder.spsuc) ? "" : baseOrder.spsuc);
            params.put("productname", TextUtils.isEmpty(baseOrder.product) ? "" : baseOrder.product);
            params.put("sign", TextUtils.isEmpty(baseOrder.sign) ? "" : baseOrder.sign);
            params.put("interfacetype", "4");
            params.put("ordertype", String.valueOf(ordertype));
        } catch (Exception e) {
            params = null;
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 构建map形参
     *
     * @param object    注解实体
     * @param ordertype 支付类型
     * @return Map或者 null
     */
    public Map buildParams(Object object, int ordertype) {
        Map params = new HashMap<>();
        Class objectClass = object.getClass();
        if (!objectClass.isAnnotationPresent(Telnelia.class)) {
            params = null;
        } else {
            try {
                Method[] methods = objectClass.getDeclaredMethods();
                for (Method method : methods) {
                    if (method.isAnnotationPresent(Telnelia.class)) {
                        Object o = method.invoke(object);
                        Field[] childFields = o.getClass().getDeclaredFields();
                        for (Field f : childFields) {
                            if (f.isAnnotationPresent(TelneliaWeb.class)) {
                                f.setAccessible(true);
                                TelneliaWeb web = f.getAnnotation(TelneliaWeb.class);
                                // If several annotated methods supply the same tag, the last one
                                // iterated wins, and getDeclaredMethods returns them in no fixed
                                // order.
                                switch (web.pay()) {
                                    case SPID:
                                        params.put("spid", String.valueOf(f.get(o)));
                                        break;
                                    case ORDERID:
                                        params.put("orderid", String.valueOf(f.get(o)));
                                        break;
                                    case MZ:
                                        params.put("mz", String.valueOf(f.get(o)));
                                        break;
                                    case SPZDY:
                                        params.put("spzdy", String.valueOf(f.get(o)));
                                        break;
                                    case UID:
                                        params.put("uid", String.valueOf(f.get(o)));
                                        break;
                                    case SPSUC:
                                        params.put("spsuc", String.valueOf(f.get(o)));
                                        break;
                                    case PRODUCTNAME:
                                        params.put("productname", String.valueOf(f.get(o)));
                                        break;
                                    case SIGN:
                                        params.put("sign", String.valueOf(f.get(o)));
                                        break;
                                }
                            }
                        }
                    }
                }
                // The two fixed keys are added only when at least one tagged value was found; an
                // annotated class with no tagged fields also returns null.
                if (null != params && params.size() > 0) {
                    params.put("interfacetype", "4");
                    params.put("ordertype", String.valueOf(ordertype));
                } else {
                    params = null;
                }
            } catch (Exception e) {
                params = null;
                e.printStackTrace();
            }

        }
        return params;
    }

    /**
     * 构建请求地址
     */
    public String buildUrl(Map params) {
        StringBuilder sb = new StringBuilder("https://order.example/createorder/index");
        sb.append("?");
        for (Object key : params.keySet()) {
            if (!TextUtils.isEmpty((CharSequence) params.get(key))) {
                sb.append(key).append("=").append(Uri.encode((String) params.get(key))).append("&");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
