// Stand-in for Kepler's extra parameters (com.kepler.jd.sdk.bean.KeplerAttachParameter): the customer info passed along.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
    public String customerInfo;

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }
}
