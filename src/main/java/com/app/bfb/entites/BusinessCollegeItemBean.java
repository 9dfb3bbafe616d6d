/*
 * A course item that Android components can pass to each other as a Parcelable. writeToParcel and
 * the Parcel constructor move the same ten fields in the same order, and CREATOR rebuilds
 * instances from a parcel. The no-argument constructor gives empty strings and zero counts instead
 * of nulls.
 */
package com.app.bfb.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessCollegeItemBean implements Parcelable {
    public int choose;
    public String course_id;
    public int like_nums;
    public String course_name;
    public String url;
    public String img;
    public int share_nums;
    public int learn_nums;
    public int is_like;
    public String publish_date;

    public BusinessCollegeItemBean() {
        this.choose = 0;
        this.img = "";
        this.course_name = "";
        this.url = "";
        this.learn_nums = 0;
        this.course_id = "";
        this.like_nums = 0;
        this.share_nums = 0;
        this.is_like = 0;
        this.publish_date = "";
    }

    /**
     * The reads must mirror writeToParcel exactly: int, string, string, string, int, string, int,
     * int, int, string. Adding or reordering a field on only one side shifts every later read onto
     * the wrong value.
     */
    protected BusinessCollegeItemBean(Parcel in) {
        choose = in.readInt();
        img = in.readString();
        course_name = in.readString();
        url = in.readString();
        learn_nums = in.readInt();
        course_id = in.readString();
        like_nums = in.readInt();
        share_nums = in.readInt();
        is_like = in.readInt();
        publish_date = in.readString();
    }


    public static final Creator<BusinessCollegeItemBean> CREATOR = new Creator<BusinessCollegeItemBean>() {
        @Override
        public BusinessCollegeItemBean createFromParcel(Parcel in) {
            return new BusinessCollegeItemBean(in);
        }

        @Override
        public BusinessCollegeItemBean[] newArray(int size) {
            return new BusinessCollegeItemBean[size];
        }
    };

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(choose);
        parcel.writeString(img);
        parcel.writeString(course_name);
        parcel.writeString(url);
        parcel.writeInt(learn_nums);
        parcel.writeString(course_id);
        parcel.writeInt(like_nums);
        parcel.writeInt(share_nums);
        parcel.writeInt(is_like);
        parcel.writeString(publish_date);
    }
}
