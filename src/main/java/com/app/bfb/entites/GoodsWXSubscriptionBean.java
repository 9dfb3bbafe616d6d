/*
 * Carries one shared subscription URL, empty until a value is set.
 */
package com.app.bfb.entites;

public class GoodsWXSubscriptionBean {
    /**
     * 分享公众号 url
     */
    public String share_subscription_url = "";
}
