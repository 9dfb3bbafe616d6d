/*
 * Search results reuse OrderListBean.OrderDetailBean, and details starts empty.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchBean {
    public List<OrderListBean.OrderDetailBean> details= new ArrayList<>();
}
