/*
 * Holds a user's profile fields, password and access token, balance, children and linked provider
 * ids, and carries them across Android parcels. writeToParcel and the Parcel constructor mirror
 * each other field by field. They nest BabyBean entries as a typed list and the SocialBean object
 * as a parcelable. Two getters substitute a placeholder for null, but the raw null is what gets
 * parcelled, so the placeholder reappears after unparcelling rather than being stored.
 */
package com.pelnevo.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserBean implements Parcelable {


    private String id;
    private String userId;
    private String userName;
    /**
     * userName and username are separate fields, each with its own accessors and parcel slot;
     * setting one leaves the other unchanged.
     */
    private String username;
    private String password;
    private String access_token;
    private String address;
    private String userPicture;
    private String level;
    /**
     * The balance is a double and defaults to 0.0 when never set.
     */
    private double userBalance;
    private String phone;
    private List<BabyBean> babyInfoList;
    private SocialBean social;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAddress() {
        // Returns a fixed placeholder instead of null, so callers never see null here;
        // setAddress(null) still stores null.
        return address==null ? "未知" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getLevel() {
        // Uses the same placeholder as getAddress when level is null.
        return level == null ? "未知" : level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public double getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(double userBalance) {
        this.userBalance = userBalance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<BabyBean> getBabyInfoList() {
        return babyInfoList;
    }

    public void setBabyInfoList(List<BabyBean> babyInfoList) {
        this.babyInfoList = babyInfoList;
    }

    public SocialBean getSocial() {
        return social;
    }

    public void setSocial(SocialBean social) {
        this.social = social;
    }

    /**
     * Keeps a provider id and a provider user id for each of two provider prefixes; it is
     * parcelled on its own and nested inside UserBean.
     */
    public static class SocialBean implements Parcelable {
        private String WeiXinProviderUserId;
        private String WeiXinProviderId;
        private String QQProviderUserId;
        private String QQProviderId;

        public String getWeiXinProviderUserId() {
            return WeiXinProviderUserId;
        }

        public void setWeiXinProviderUserId(String WeiXinProviderUserId) {
            this.WeiXinProviderUserId = WeiXinProviderUserId;
        }

        public String getWeiXinProviderId() {
            return WeiXinProviderId;
        }

        public void setWeiXinProviderId(String WeiXinProviderId) {
            this.WeiXinProviderId = WeiXinProviderId;
        }

        public String getQQProviderUserId() {
            return QQProviderUserId;
        }

        public void setQQProviderUserId(String QQProviderUserId) {
            this.QQProviderUserId = QQProviderUserId;
        }

        public String getQQProviderId() {
            return QQProviderId;
        }

        public void setQQProviderId(String QQProviderId) {
            this.QQProviderId = QQProviderId;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the four strings in declaration order; the Parcel constructor must read them
            // in the same order.
            dest.writeString(this.WeiXinProviderUserId);
            dest.writeString(this.WeiXinProviderId);
            dest.writeString(this.QQProviderUserId);
            dest.writeString(this.QQProviderId);
        }

        public SocialBean() {
        }

        protected SocialBean(Parcel in) {
            this.WeiXinProviderUserId = in.readString();
            this.WeiXinProviderId = in.readString();
            this.QQProviderUserId = in.readString();
            this.QQProviderId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets readParcelable and other parcel readers rebuild SocialBean.
         */
        public static final Creator<SocialBean> CREATOR = new Creator<SocialBean>() {
            @Override
            public SocialBean createFromParcel(Parcel source) {
                return new SocialBean(source);
            }

            @Override
            public SocialBean[] newArray(int size) {
                return new SocialBean[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match UserBean(Parcel) exactly; the raw address and level fields are
        // written, so nulls stay null.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeString(this.access_token);
        dest.writeString(this.address);
        dest.writeString(this.userPicture);
        dest.writeString(this.level);
        dest.writeDouble(this.userBalance);
        dest.writeString(this.phone);
        // A null list writes a marker that createTypedArrayList reads back as null; each BabyBean
        // is written through its own writeToParcel.
        dest.writeTypedList(this.babyInfoList);
        // writeParcelable records the class name before the object's fields, which is why the read
        // side needs a class loader; a null social is written as null.
        dest.writeParcelable(this.social, flags);
    }

    /**
     * Kept because declaring the Parcel constructor removes Java's implicit no-argument one.
     */
    public UserBean() {
    }

    protected UserBean(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.username = in.readString();
        this.password = in.readString();
        this.access_token = in.readString();
        this.address = in.readString();
        this.userPicture = in.readString();
        this.level = in.readString();
        this.userBalance = in.readDouble();
        this.phone = in.readString();
        // Uses BabyBean.CREATOR to rebuild each list element.
        this.babyInfoList = in.createTypedArrayList(BabyBean.CREATOR);
        // The loader of SocialBean resolves the class name stored by writeParcelable.
        this.social = in.readParcelable(SocialBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by the platform to rebuild UserBean from a parcel, including inside an Intent or
     * Bundle.
     */
    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
