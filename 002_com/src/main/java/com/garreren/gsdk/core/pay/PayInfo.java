/*
 * Carries the details of one purchase in public mutable fields and renders them as a JSON object
 * string.
 */
package com.garreren.gsdk.core.pay;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfo {
    public String PayID;
    public String PropID;
    public String PropName;
    public long PriceInCurrency;
    public float ExchangeRate;
    public String UserID;
    public String UserAccount;
    public String ServerID;
    public String PropDesc;
    public String CallbackExtraInfo;
    public String Extra1;

    public PayInfo() {
        // Only CallbackExtraInfo gets a default; other String fields start null, and
        // JSONObject.put with a null value drops the key, so unset fields are absent from toString
        // output.
        this.CallbackExtraInfo = "";
    }

    public String toString() {
        JSONObject jo = new JSONObject();

        try {
            jo.put("PayID", this.PayID);
            jo.put("PropID", this.PropID);
            jo.put("PropName", this.PropName);
            jo.put("PriceInCurrency", this.PriceInCurrency);
            // The float widens to double, so 0.1f is written as 0.10000000149011612.
            jo.put("ExchangeRate", this.ExchangeRate);
            jo.put("UserID", this.UserID);
            jo.put("UserAccount", this.UserAccount);
            // This key is serverId, lower camel case unlike the field and the other keys, so
            // readers of this JSON must use that spelling.
            jo.put("serverId", this.ServerID);
            jo.put("PropDesc", this.PropDesc);
            jo.put("CallbackExtraInfo", this.CallbackExtraInfo);
            jo.put("Extra1", this.Extra1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo.toString();
    }
}
