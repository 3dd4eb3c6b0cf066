/*
 * Holds the result of an order request: a status, the order id, error details and the server
 * response as both text and JSON. ToJsonObject copies the status, order, error and raw response
 * fields into a new JSONObject, and toString returns that JSON text. PlatformSign, PlatformSign2,
 * PlatformOrder and CreateOrderTime are left out of that output.
 */
package com.garreren.gsdk.core.pay.getOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderInfo {

    public EGetOrderStatus Status;
    public String Order;
    public String ErrorMsg;
    public int InternalErrorCode;
    public String InternalErrorMsg;
    public String RawResStr;

    public String     PlatformSign;
    public String     PlatformSign2;
    public String     PlatformOrder;
    public long       CreateOrderTime;

    public JSONObject RawResJson;

    /**
     * The platform strings start empty and RawResJson starts as an empty object. Status, Order and
     * the error fields stay null or zero until a caller sets them.
     */
    public GetOrderInfo () {
        PlatformSign        = "";
        PlatformSign2       = "";
        PlatformOrder       = "";
        CreateOrderTime     = 0;
        RawResJson          = new JSONObject();
    }

    public JSONObject ToJsonObject () {
        JSONObject js = new JSONObject();

        try {
            // A null field here is dropped from the JSON rather than written, since put with a
            // null value removes the key.
            js.put("Status",                    Status);
            js.put("Order",                     Order);
            js.put("ErrorMsg",                  ErrorMsg);
            js.put("InternalErrorCode",         InternalErrorCode);
            js.put("InternalErrorMsg",          InternalErrorMsg);
            js.put("RawResStr",                 RawResStr);
            js.put("RawResJson",                RawResJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }

    @Override
    public String toString () {
        return ToJsonObject().toString();
    }
}
