// Stand-in for Baichuan's fallback when the shop's app can't open (com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType): NONE means no fallback.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeNONE
}
