/*
 * Holds a list of records, each with a time, trade serial, status, reason and money amount.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */

public class ExtractRecordInfo {

    /**
     * This field's records type is the static ExtractRecordInfo.records below, not the class
     * nested inside data, so its entries get that class's defaults.
     */
    public List<records> records;

    public ExtractRecordInfo() {
        records = new ArrayList<>();
    }

    public class data {
        public List<records> records;

        public class records {
            public String addtime;
            public double money;
            public String status;
            public String trade_sn;
            public String why;
        }
    }

    public static class records {
        public String addtime;
        public String trade_sn;
        public String status;
        public String why;
        public double money;

        public records() {
            addtime = "";
            trade_sn = "";
            // status defaults to the string "0", while the other strings default to empty and
            // money defaults to 0.
            status = "0";
            why = "";
            money = 0;
        }
    }
}
