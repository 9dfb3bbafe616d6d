package com.app.bfb.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the share page shows: the goods, its images and the command or link to share.
 */
public class ShareInfo implements Serializable {
    public GoodsInfo goods;
    public String commodityImg;
    public List<String> commodityGallery;
    public TaoCommandInfo taoCommand;
    public PTUrlInfo ptUrl;

    public ShareInfo(GoodsInfo goods) {
        this.goods = goods;
        commodityImg = goods.commodityImg;
        commodityGallery = new ArrayList<>(goods.commodityGallery);
    }

    public void setShareInfo(TaoCommandInfo taoCommand) {
        this.taoCommand = taoCommand;
    }

    public void setShareInfo(PTUrlInfo ptUrl) {
        this.ptUrl = ptUrl;
    }
}
