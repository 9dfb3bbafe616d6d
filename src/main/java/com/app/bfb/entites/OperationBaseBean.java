/*
 * A Serializable base that holds the fields of an operation item: link, category, goods id, scene,
 * logo, text and message-list values. Every string starts as "".
 */
package com.app.bfb.entites;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OperationBaseBean implements Serializable {

    public int choose = 0;
    public String url = "";
    public String cid = "";
    public String cid_title = "";
    public String goods_id = "";
    /**
     * A new instance starts with source at 1, choose at 0 and deletable false.
     */
    public int source = 1;
    public String scene_id = "";//场景id
    /**
     * Gson reads this field from either "logo" or "scene_logo" and writes it as "logo"; text below
     * works the same way with "scene_text".
     */
    @SerializedName(value = "logo", alternate = "scene_logo")
    public String logo = "";
    @SerializedName(value = "text", alternate = "scene_text")
    public String text = "";
    public String kl = "";
    public String msg_list_type_id = "";
    public String msg_list_title = "";
    public boolean deletable = false;
}
