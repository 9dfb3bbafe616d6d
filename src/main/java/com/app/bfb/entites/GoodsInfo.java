/*
 * Describes one product as read from several JSON sources. The SerializedName annotations let Gson
 * fill each field from any of several keys, and output uses the value key. Two getters derive the
 * money values. getUseCouponPrice falls back to a price built from originalPrice and couponPrice.
 * getCommission and getCommissionRate take the stored values while tkRate is zero and derive their
 * results from tkRate once it is not.
 */
package com.app.bfb.entites;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PriceUtil;
import unnamed.UserManager;

public class GoodsInfo implements Serializable {

    public int is_network_commodity = 0;
    public int is_precise = 0;//1就是定向商品
    /**
     * On reading, commodityID is filled from data_id, shopid or auctionId; on writing it appears
     * as data_id.
     */
    @SerializedName(alternate = {"shopid", "auctionId"}, value = "data_id")
    public String commodityID = "";//商品id
    @SerializedName(alternate = {"pictUrl"}, value = "img")
    public String commodityImg = "";//商品图片
    @SerializedName(alternate = {"discount_price", "zkPrice"}, value = "price")
    public double originalPrice = 0.00;//商品原价格
    @SerializedName("title")
    public String commodityName = "";//商品名称
    @SerializedName(alternate = {"nick", "shopTitle"}, value = "shop_name")
    public String shopName = "";//店铺名称

    @SerializedName(alternate = {"sell", "sale", "biz30day"}, value = "sale_volume")
    public String saleVolume = "";

    @SerializedName(alternate = {"laiyuan_type", "laiyuan"}, value = "item_source")
    public int itemSource = 1;//来源

    @SerializedName(alternate = {"quanhoujia"}, value = "use_coupon_price")
    private double useCouponPrice = 0.0;//用券后价格
    @SerializedName(alternate = {"url", "lq_url"}, value = "coupon_url")
    public String couponUrl = "";

    @SerializedName(alternate = {"price_jian", "quan_price", "coupon", "couponAmount"}, value = "coupon_price")
    public double couponPrice = 0.00;

    @SerializedName(alternate = {"couponEffectiveStartTime"}, value = "coupon_start_time")
    public String couponStartTime = "";

    @SerializedName(alternate = {"couponEffectiveEndTime"}, value = "coupon_end_time")
    public String couponEndTime = "";

    /**
     * Returned as-is by getCommission only while tkRate is zero.
     */
    @SerializedName(alternate = {"fanli_je"}, value = "commission")
    private double commission = 0.00;

    @SerializedName(alternate = {"userType"}, value = "is_tmall")
    private int isTMall = 0;//天猫标记

    //-----------下面的是详情里面所有的--------------------------
    @SerializedName("goods_desc")
    public String commodityDesc = "";/**商品详情 富文本字符串**/

    @SerializedName("goods_gallery_urls")
    public List<String> commodityGallery = new ArrayList<>();//商品图片列表
    /**
     * tkRate picks the branch in setCommissionRate, getCommissionRate and getCommission. Only
     * setCommissionRate writes it here, and only when it is already nonzero.
     */
    private double tkRate = 0.00;
    /**
     * pingou_price : 拼购价
     */
    @SerializedName("pingou_price")
    public double assembleGroupPrice = 0;
    private double commission_rate = 0.00;
    public String goods_url = "";
    public String coupon_id = "";

    /**
     * is_pdd_customer_search : 0 不需要客服搜索 1 需要客服搜索
     */
    public int is_pdd_customer_search = 0;
    /**
     * search_id      ,客服搜索需要
     */
    public String search_id = "";

    /**
     * goods_text 分享文字
     */
    public String goods_text = "";
    /**
     * share_template 分享链接
     */
    public String share_template = "";
    /**
     * goods_sign 商品唯一id
     */
    public String goods_sign = "";

    /**
     * zs_duo_id 推广位id
     */
    public String zs_duo_id = "";

    /**
     * A value that PriceUtil.isZero reports as zero is treated as missing. The result then comes
     * from the String that PriceUtil.subtract returns for originalPrice and couponPrice, parsed
     * back into a double.
     */
    public double getUseCouponPrice() {
        if (PriceUtil.isZero(useCouponPrice)) {
            return Double.parseDouble(PriceUtil.subtract(originalPrice, couponPrice));
        }
        return useCouponPrice;
    }

    /**
     * While tkRate is zero, the rate goes to commission_rate as given. Otherwise it overwrites
     * tkRate as a percent, which the getter divides by 100.
     */
    public void setCommissionRate(double rate) {
        if (PriceUtil.isZero(tkRate)) {
            commission_rate = rate;
        } else {
            tkRate = rate * 100;
        }
    }

    public double getCommissionRate() {
        // With tkRate at 20 this returns 20 / 100.0 = 0.2. With tkRate at zero it returns
        // commission_rate unchanged.
        return PriceUtil.isZero(tkRate) ? commission_rate : tkRate / 100.0;
    }

    public void setUseCouponPrice(double useCouponPrice) {
        this.useCouponPrice = useCouponPrice;
    }

    /**
     * Only the value 1 counts as true; 0 or any other number gives false.
     */
    public boolean isTMall() {
        return isTMall == 1;
    }

    public int getIsTMall() {
        return isTMall;
    }

    public void setIsTMall(int isTMall) {
        this.isTMall = isTMall;
    }

    /**
     * While tkRate is nonzero, the value from setCommission is ignored. The commission is then the
     * price after coupon multiplied by tkRate * rebate rate / 100, passed to PriceUtil.multiply as
     * a String. With tkRate 20 and a rebate rate of 0.5, that multiplier string is "0.1".
     */
    public double getCommission() {
        if (PriceUtil.isZero(tkRate)) {
            return commission;
        } else {
            String priceAfterCoupon = PriceUtil.subtract(originalPrice, couponPrice);
            return Double.parseDouble(PriceUtil.multiply(priceAfterCoupon, String.valueOf(tkRate * UserManager.getRebateRate() / 100d)));
        }
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }
}
