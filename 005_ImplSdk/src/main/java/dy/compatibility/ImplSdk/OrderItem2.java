/*
 * Extends BaseOrder only to add a setter for its sign field, so an order can be signed after it is
 * built.
 */
package dy.compatibility.ImplSdk;

import com.telnelia.wappay.impl.BaseOrder;

public class OrderItem2 extends BaseOrder {

    public OrderItem2(String spid, String orderid, String mz, String spzdy, String uid, String spsuc,
                      String product) {
        super(spid, orderid, mz, spzdy, uid, spsuc, product);
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
