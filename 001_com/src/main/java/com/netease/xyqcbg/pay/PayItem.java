package com.netease.xyqcbg.pay;

import java.io.Serializable;

/**
 * One payment to make: the epay order of a cbg order in a game. payType says what is paid
 * (1: a service fee such as the custom description), payDirectly skips the order confirm step.
 */
public class PayItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String orderId;
    public String productId;
    public int payType;
    public String epayOrderId;
    public boolean payDirectly;

    public PayItem(String orderId, String productId) {
        this.orderId = orderId;
        this.productId = productId;
    }
}
