/*
 * Holds the signed-in user's account record as flat public fields filled from the server's JSON.
 * It is stored as an ObjectBox entity, keyed by boxID and looked up by the indexed id, and it is
 * passed between components as a Parcelable. The two @Transient fields are not stored, so a record
 * loaded from the box holds their initial values: an empty list and an empty GroupInfo. Strings
 * default to empty and numbers to 0.
 */
package com.app.bfb.entites;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.Transient;

import java.util.ArrayList;
import java.util.List;

import unnamed.GsonHolder;

/**
 * The signed-in user's account data, as the server sends it and as it is cached.
 */
@Entity
public class UsersInfoReal implements Parcelable {
    /**
     * Store key; 0 marks a new object, so putting it inserts a row and the store assigns the key.
     */
    @Id
    public long boxID;
    /**
     * Indexed because the store is queried by this field, through UsersInfoReal_.id.
     */
    @Index
    public String id = "";
    public String ddusername = "";
    public String filter_ddusername = "";
    public String mobile = "";
    public String filter_mobile = "";
    public String alipay = "";
    public String filter_alipay = "";
    public String nickName = "";
    public String qq = "";
    public double jifenbao;
    public String realname = "";
    public String regtime = "";
    public String email = "";
    public String lastlogintime = "";
    public double money;
    public double all_money;
    public double all_passive;
    public double total_money;
    public String relationAuth = "";
    public String txstatus = "";
    public double all_yitixian;
    public String withdraw_money = "";
    public String today_estimate = "";
    public String yesterday_estimate = "";
    public String month_estimate = "";
    public String last_month_money = "";
    public String last_month_estimate = "";
    public double sum_withdraw_money;
    public int if_fans;
    public int fans_day;
    public String total_friends = "";
    public int period;
    public String updateTjr = "";
    public String valid_members_all = "";
    public String tjrname = "";
    public String filter_tjrname = "";
    public String if_vip = "";
    public String yaoqingma = "";
    public String filter_realname = "";
    public String check_alipay = "";
    public String last_month = "";
    public int user_grade;
    public String role_img = "";
    public String user_grade_url = "";
    public String avatar = "";
    public String team_management_wechat = "";
    public String superior_role = "";
    public String superior_mobile = "";
    public String area_code = "";

    // Not cached: read only from the server's reply.
    @Transient
    public List<String> specialAuth = new ArrayList<>();
    @Transient
    public GroupInfo group_info = new GroupInfo();

    public static class GroupInfo {
        public long group_id;
        public String group_name = "";
    }

    public UsersInfoReal() {
    }

    // The parcel carries the object as JSON.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single string holds every field, the transient ones included; createFromParcel must
        // read back exactly this one string.
        dest.writeString(GsonHolder.getGson().toJson(this));
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The static field Android looks up to rebuild the object from a parcel written by
     * writeToParcel.
     */
    public static final Creator<UsersInfoReal> CREATOR = new Creator<UsersInfoReal>() {
        @Override
        public UsersInfoReal createFromParcel(Parcel source) {
            return GsonHolder.getGson().fromJson(source.readString(), UsersInfoReal.class);
        }

        @Override
        public UsersInfoReal[] newArray(int size) {
            return new UsersInfoReal[size];
        }
    };
}
