package com.netease.xyqcbg.ivas.model;

import java.io.Serializable;

/**
 * An order of a value-added service (the trade-history query), as the server creates it: the
 * order id to pay and the business type the cashier needs.
 */
public class IvasOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    public String order_id;
    public String biz_type;
}
