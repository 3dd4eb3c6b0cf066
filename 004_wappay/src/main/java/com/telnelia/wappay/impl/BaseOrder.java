/*
 * Plain order holder with public fields; the constructor fills all of them except sign.
 */
package com.telnelia.wappay.impl;

/**
 * 订单实体 (旧版本接口)
 */
public class BaseOrder {
    public String spid;
    public String orderid;
    public String mz;
    public String spzdy;
    public String uid;
    public String spsuc;
    public String product;
    /**
     * Set after construction; the tests show that an order left without it is refused with a
     * toast.
     */
    public String sign;

    public BaseOrder(String spid, String orderid, String mz, String spzdy, String uid, String spsuc, String product) {
        this.spid = spid;
        this.orderid = orderid;
        this.mz = mz;
        this.spzdy = spzdy;
        this.uid = uid;
        this.spsuc = spsuc;
        this.product = product;
    }
}
