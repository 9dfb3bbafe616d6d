// Stand-in for Baichuan's trade result (com.alibaba.baichuan.trade.biz.context.AlibcTradeResult); the app reads nothing from it.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
