/*
 * Groups income under five keys, tb, jd, pdd, mt and other. Each holds money amounts and order
 * counts as Strings. Base and achievements dividend figures sit alongside them. The top-level
 * fields share one IncomeDetailBean type and start non-null with "0" values, while ResultsBean
 * repeats the layout with nested classes and no defaults.
 */
package com.app.bfb.entites;

public class IncomeInfoV2 {
    public static class IncomeDetailBean{
        public String self_buy_money = "0";
        public String promotion_money = "0";
        public String self_buy_order = "0";
        public String promotion_order = "0";
        /**
         * Because all five slots share this class, each slot carries achievements_dividend,
         * alongside the one in DividendBean.
         */
        public String achievements_dividend = "0";
    }

    public static class DividendBean{
        public String base_dividend = "0";
        public String achievements_dividend = "0";
    }

    public IncomeDetailBean tb = new IncomeDetailBean();
    public IncomeDetailBean jd = new IncomeDetailBean();
    public IncomeDetailBean pdd = new IncomeDetailBean();
    public IncomeDetailBean mt = new IncomeDetailBean();
    public IncomeDetailBean other = new IncomeDetailBean();
    public DividendBean dividend = new DividendBean();



    public static class ResultsBean {

        /**
         * Inside ResultsBean, IncomeDetailBean and DividendBean resolve to ResultsBean's own
         * nested classes. These fields therefore start null and don't accept the top-level beans.
         */
        public IncomeDetailBean tb;
        public IncomeDetailBean jd;
        public IncomeDetailBean pdd;
        public IncomeDetailBean mt;
        public IncomeDetailBean other;
        public DividendBean dividend;

        /**
         * TbBean, JdBean and PddBean share four fields, and OtherBean adds achievements_dividend,
         * giving it the same fields as ResultsBean.IncomeDetailBean.
         */
        public static class TbBean {

            public String self_buy_money;
            public String promotion_money;
            public String self_buy_order;
            public String promotion_order;
        }

        public static class JdBean {

            public String self_buy_money;
            public String promotion_money;
            public String self_buy_order;
            public String promotion_order;
        }

        public static class PddBean {

            public String self_buy_money;
            public String promotion_money;
            public String self_buy_order;
            public String promotion_order;
        }

        public static class OtherBean {

            public String self_buy_money;
            public String promotion_money;
            public String self_buy_order;
            public String promotion_order;
            public String achievements_dividend;
        }

        public static class IncomeDetailBean {

            public String self_buy_money;
            public String promotion_money;
            public String self_buy_order;
            public String promotion_order;
            public String achievements_dividend;
        }

        public static class DividendBean {

            public String base_dividend;
            public String achievements_dividend;
        }
    }
}
