/*
 * Lets an access token, an expires_in value and a UsersInfoReal user travel through Android
 * Parcels. The top-level object wraps one OriginalBean; writeToParcel writes it as a nested
 * Parcelable, and either the Parcel constructor or readFromParcel reads it back through
 * OriginalBean.CREATOR. Data pairs a field-less HeadersBean with its own, separately declared
 * OriginalBean. That OriginalBean has the same three fields, but they start at null and 0 rather
 * than "" and a new user. In each type the read order mirrors the write order, and that mirroring
 * is what keeps the fields aligned in the Parcel.
 */
package com.app.bfb.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class NewLoginInfo implements Parcelable {


    /**
     * Starts non-null, but a Parcel read replaces it with whatever was written, which is null if a
     * null was written.
     */
    public OriginalBean original = new OriginalBean();

    public NewLoginInfo() {
    }

    /**
     * Called by CREATOR. Reads back the single nested Parcelable that writeToParcel wrote.
     */
    protected NewLoginInfo(Parcel in) {
        original =  in.readParcelable(OriginalBean.class.getClassLoader());
    }

    /**
     * Android looks this static field up by name to rebuild instances. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<NewLoginInfo> CREATOR = new Creator<NewLoginInfo>() {
        @Override
        public NewLoginInfo createFromParcel(Parcel in) {
            return new NewLoginInfo(in);
        }

        @Override
        public NewLoginInfo[] newArray(int size) {
            return new NewLoginInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the flags on so the nested OriginalBean writes under the same context.
        dest.writeParcelable(original, flags);
    }
    /**
     * Does the same read as the protected constructor, but refills an existing instance. The
     * Parcel must be positioned where writeToParcel began writing.
     */
    public void readFromParcel(Parcel in){
        original =  in.readParcelable(OriginalBean.class.getClassLoader());
    }

    /**
     * This is the top-level OriginalBean, a different type from Data.OriginalBean below even
     * though the two share a name and fields.
     */
    public static class OriginalBean implements Parcelable{
        public String access_token = "";

        public UsersInfoReal user = new UsersInfoReal();
        public long expires_in = 0;

        public OriginalBean() {
        }

        /**
         * Reads access_token, then user, then expires_in, the exact order writeToParcel uses.
         * Swapping any two reads would misread the Parcel.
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
            // This write order is the contract for both the constructor and readFromParcel, so all
            // three must change together.
            dest.writeString(access_token);
            dest.writeParcelable(user, flags);
            dest.writeLong(expires_in);
        }
        /**
         * Repeats the constructor's three reads on an existing instance and must stay in step with
         * writeToParcel in the same way.
         */
        public void readFromParcel(Parcel in){
            access_token = in.readString();
            user = in.readParcelable(UsersInfoReal.class.getClassLoader());
            expires_in = in.readLong();
        }
    }

    /**
     * Inside Data, the name OriginalBean resolves to Data.OriginalBean, so the original field here
     * is that nested type, not the top-level one.
     */
    public static class Data implements Parcelable{
        public HeadersBean headers;
        public OriginalBean original;

        public Data() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes headers before original, which is the order the Data(Parcel) constructor
            // reads them back.
            dest.writeParcelable(headers, flags);
            dest.writeParcelable(original, flags);
        }

        protected Data(Parcel in) {
            headers = in.readParcelable(HeadersBean.class.getClassLoader());
            original = in.readParcelable(OriginalBean.class.getClassLoader());
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Has no fields and writes nothing, so in a Parcel it amounts only to what writeParcelable
         * records for the object itself.
         */
        public static class HeadersBean implements Parcelable{
            protected HeadersBean(Parcel in) {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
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
        }

        /**
         * Its fields default to null and 0, unlike the top-level OriginalBean, and it has no
         * readFromParcel method.
         */
        public static class OriginalBean implements Parcelable{
            public String access_token;

            public UsersInfoReal user;
            public long expires_in;

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(access_token);
                dest.writeParcelable(user, flags);
                dest.writeLong(expires_in);
            }

            public OriginalBean() {
            }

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
        }

    }


}
