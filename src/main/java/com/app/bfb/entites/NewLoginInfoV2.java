/*
 * Sends an access token, an expires_in value and a UsersInfoReal user through Android Parcels,
 * using the same layout as the login wrapper without the V2 suffix. The outer object holds one
 * OriginalBean and writes and reads it as a nested Parcelable. Results pairs an empty HeadersBean
 * with a second OriginalBean declared inside it, whose fields start null and 0 instead of "" and a
 * fresh user. In every type, the constructor and readFromParcel read the fields in the same order
 * writeToParcel wrote them.
 */
package com.app.bfb.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class NewLoginInfoV2 implements Parcelable {


    /**
     * Non-null at construction, but any Parcel read overwrites it, with null if a null was
     * written.
     */
    public OriginalBean original = new OriginalBean();

    public NewLoginInfoV2() {
    }

    /**
     * Used by CREATOR to read back the one Parcelable that writeToParcel stores.
     */
    protected NewLoginInfoV2(Parcel in) {
        original = in.readParcelable(OriginalBean.class.getClassLoader());
    }

    /**
     * The static CREATOR that Android needs to rebuild instances; newArray only returns an array
     * of nulls.
     */
    public static final Parcelable.Creator<NewLoginInfoV2> CREATOR = new Parcelable.Creator<NewLoginInfoV2>() {
        @Override
        public NewLoginInfoV2 createFromParcel(Parcel in) {
            return new NewLoginInfoV2(in);
        }

        @Override
        public NewLoginInfoV2[] newArray(int size) {
            return new NewLoginInfoV2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(original, flags);
    }

    /**
     * Refills this instance in place. The Parcel must sit at the position where writeToParcel
     * started.
     */
    public void readFromParcel(Parcel in){
        original =  in.readParcelable(OriginalBean.class.getClassLoader());
    }


    /**
     * The outer OriginalBean, a distinct type from Results.OriginalBean even though both have the
     * same fields.
     */
    public static class OriginalBean implements Parcelable {
        public String access_token = "";

        public UsersInfoReal user = new UsersInfoReal();
        public long expires_in = 0;

        public OriginalBean() {
        }

        /**
         * Read order is access_token, user, expires_in, matching writeToParcel. Changing one
         * without the other shifts every later field.
         */
        protected OriginalBean(Parcel in) {
            access_token = in.readString();
            user = in.readParcelable(UsersInfoReal.class.getClassLoader());
            expires_in = in.readLong();
        }

        public static final Creator<OriginalBean> CREATOR = new Creator<OriginalBean>() {
            @Override
            public OriginalBean createFromParcel(Parcel in) {
                return new OriginalBean(in);
            }

            @Override
            public OriginalBean[] newArray(int size) {
                return new OriginalBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order written here is what both the constructor and readFromParcel depend on.
            dest.writeString(access_token);
            dest.writeParcelable(user, flags);
            dest.writeLong(expires_in);
        }

        /**
         * Repeats the constructor's reads for an existing instance, so it must stay in step with
         * writeToParcel.
         */
        public void readFromParcel(Parcel in){
            access_token = in.readString();
            user = in.readParcelable(UsersInfoReal.class.getClassLoader());
            expires_in = in.readLong();
        }
    }

    /**
     * Inside Results, OriginalBean means Results.OriginalBean, so original refers to that nested
     * type.
     */
    public static class Results implements Parcelable {
        protected Results(Parcel in) {
            // Reads headers and then original, the same order writeToParcel writes them. The
            // fields are declared further down; their position in the class does not matter.
            headers = in.readParcelable(HeadersBean.class.getClassLoader());
            original = in.readParcelable(OriginalBean.class.getClassLoader());
        }

        public Results() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(headers, flags);
            dest.writeParcelable(original, flags);
        }


        public HeadersBean headers;
        public OriginalBean original;

        public static final Parcelable.Creator<Results> CREATOR = new Parcelable.Creator<Results>() {
            @Override
            public Results createFromParcel(Parcel in) {
                return new Results(in);
            }

            @Override
            public Results[] newArray(int size) {
                return new Results[size];
            }
        };


        /**
         * Has no fields, so writeToParcel adds nothing beyond what writeParcelable itself records
         * for the object.
         */
        public static class HeadersBean implements Parcelable {
            protected HeadersBean(Parcel in) {
            }

            public static final Creator<HeadersBean> CREATOR = new Creator<HeadersBean>() {
                @Override
                public HeadersBean createFromParcel(Parcel in) {
                    return new HeadersBean(in);
                }

                @Override
                public HeadersBean[] newArray(int size) {
                    return new HeadersBean[size];
                }
            };

            public HeadersBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        }

        /**
         * Its fields start at null and 0, and unlike the outer OriginalBean it has no
         * readFromParcel.
         */
        public static class OriginalBean implements Parcelable {
            protected OriginalBean(Parcel in) {
                access_token = in.readString();
                user = in.readParcelable(UsersInfoReal.class.getClassLoader());
                expires_in = in.readLong();
            }

            public static final Creator<OriginalBean> CREATOR = new Creator<OriginalBean>() {
                @Override
                public OriginalBean createFromParcel(Parcel in) {
                    return new OriginalBean(in);
                }

                @Override
                public OriginalBean[] newArray(int size) {
                    return new OriginalBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public OriginalBean() {
            }

            public String access_token;
            public UsersInfoReal user;
            public long expires_in;

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must match the three reads in the protected constructor above, field for field
                // and in the same order.
                dest.writeString(access_token);
                dest.writeParcelable(user, flags);
                dest.writeLong(expires_in);
            }

        }
    }
}
