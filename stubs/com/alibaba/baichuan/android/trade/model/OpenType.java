// Stand-in for Baichuan's page-opening way (com.alibaba.baichuan.android.trade.model.OpenType): Native opens the shop's app.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
