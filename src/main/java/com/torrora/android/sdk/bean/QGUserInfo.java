package com.torrora.android.sdk.bean;

/**
 * The user's profile: nickname, gender and bound mobile number.
 */
public class QGUserInfo {
    // A gender of 0 is unset and matches neither constant.
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private String nikeName;
    /**
     * The gender stays 0, the unset value, until setGender is called.
     */
    private int gender;
    private String mobileNumber;
    /**
     * bindMobile is false until it is set, whether or not mobileNumber holds a value.
     */
    private boolean bindMobile;

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }
}
