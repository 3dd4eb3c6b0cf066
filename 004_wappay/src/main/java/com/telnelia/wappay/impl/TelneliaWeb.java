/*
 * Marks a field of an order object with the pay parameter it supplies; it is kept at run time so
 * reflection can read it.
 */
package com.telnelia.wappay.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 订单字段注解：pay() 指明字段对应的支付参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TelneliaWeb {
    Param pay();

    enum Param {
        /**
         * One constant per pay parameter; PRODUCTNAME matches the productname query parameter of
         * the pay URL.
         */
        SPID, ORDERID, MZ, SPZDY, UID, SPSUC, PRODUCTNAME, SIGN
    }
}
