/*
 * A Serializable holder for one received item's fields, with no behaviour: discount_price and
 * price_jian are doubles, and every other field, including fanli_je, is a string.
 */
package com.app.bfb.entites;

import java.io.Serializable;

public class MyReceiverInfo implements Serializable {

    public String operation;
    public String fanli_je;
    public double discount_price;
    public String img;
    public String laiyuan_type;
    public String type;
    public String cat_title;
    public String goods_title;
    public double price_jian;
    public String sell;
    public String cid;
    public String nick;
    public String url;
    public String data_id;
}
