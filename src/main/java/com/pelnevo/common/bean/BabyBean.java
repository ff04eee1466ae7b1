/*
 * Holds one child's profile data in getter and setter fields, and makes it Parcelable so it can
 * travel in Android parcels, for example inside UserBean's typed list. writeToParcel and the
 * Parcel constructor must handle the fields in the same sequence, because a parcel stores values
 * without names. CREATOR is what the platform uses to rebuild instances and arrays.
 */
package com.pelnevo.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BabyBean implements Parcelable {


    private String id;
    private String childName;
    private String childBirthday;
    private String childPicture;
    private String childSex;
    private String pregnantOrNot;
    /**
     * The three measurements default to 0.0 when never set, and zero is written and read back like
     * any other value.
     */
    private double headCircumference;
    private double childHeight;
    private double childWeight;
    private String wangxQuestionId;
    /**
     * A null list survives a parcel round trip as null; a non-null one comes back as a new
     * ArrayList.
     */
    private List<String> bornDays;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildBirthday() {
        return childBirthday;
    }

    public void setChildBirthday(String childBirthday) {
        this.childBirthday = childBirthday;
    }

    public String getChildPicture() {
        return childPicture;
    }

    public void setChildPicture(String childPicture) {
        this.childPicture = childPicture;
    }

    public String getChildSex() {
        return childSex;
    }

    public void setChildSex(String childSex) {
        this.childSex = childSex;
    }

    public String getPregnantOrNot() {
        return pregnantOrNot;
    }

    public void setPregnantOrNot(String pregnantOrNot) {
        this.pregnantOrNot = pregnantOrNot;
    }

    public double getHeadCircumference() {
        return headCircumference;
    }

    public void setHeadCircumference(double headCircumference) {
        this.headCircumference = headCircumference;
    }

    public double getChildHeight() {
        return childHeight;
    }

    public void setChildHeight(double childHeight) {
        this.childHeight = childHeight;
    }

    public double getChildWeight() {
        return childWeight;
    }

    public void setChildWeight(double childWeight) {
        this.childWeight = childWeight;
    }

    public String getWangxQuestionId() {
        return wangxQuestionId;
    }

    public void setWangxQuestionId(String wangxQuestionId) {
        this.wangxQuestionId = wangxQuestionId;
    }

    public List<String> getBornDays() {
        return bornDays;
    }

    public void setBornDays(List<String> bornDays) {
        this.bornDays = bornDays;
    }


    /**
     * Field order here is the wire format: adding, removing or reordering a write needs the same
     * change in BabyBean(Parcel), or later fields are read from the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.childName);
        dest.writeString(this.childBirthday);
        dest.writeString(this.childPicture);
        dest.writeString(this.childSex);
        dest.writeString(this.pregnantOrNot);
        dest.writeDouble(this.headCircumference);
        dest.writeDouble(this.childHeight);
        dest.writeDouble(this.childWeight);
        dest.writeString(this.wangxQuestionId);
        dest.writeStringList(this.bornDays);
    }

    /**
     * Declared explicitly because declaring the Parcel constructor removes Java's implicit
     * no-argument one.
     */
    public BabyBean() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them, with three doubles between
     * the sixth string and the last string.
     */
    protected BabyBean(Parcel in) {
        this.id = in.readString();
        this.childName = in.readString();
        this.childBirthday = in.readString();
        this.childPicture = in.readString();
        this.childSex = in.readString();
        this.pregnantOrNot = in.readString();
        this.headCircumference = in.readDouble();
        this.childHeight = in.readDouble();
        this.childWeight = in.readDouble();
        this.wangxQuestionId = in.readString();
        this.bornDays = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The platform looks up this static field by name to unparcel the class; UserBean also passes
     * it to createTypedArrayList.
     */
    public static final Parcelable.Creator<BabyBean> CREATOR = new Parcelable.Creator<BabyBean>() {
        @Override
        public BabyBean createFromParcel(Parcel source) {
            return new BabyBean(source);
        }

        @Override
        public BabyBean[] newArray(int size) {
            return new BabyBean[size];
        }
    };
}
