/*
 * Holds a user's uid and user name and flattens them into a Parcel so they can be passed between
 * components; the write side and the CREATOR share one fixed field order.
 */
package com.torrora.android.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user's identity: uid and user name.
 */
public class QGUserData implements Parcelable {
    private String uid;
    private String userName;

    public QGUserData(String uid, String userName) {
        this.uid = uid;
        this.userName = userName;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uid goes first and userName second, because createFromParcel takes the strings back in
        // sequence.
        dest.writeString(uid);
        dest.writeString(userName);
    }

    public static final Creator<QGUserData> CREATOR = new Creator<QGUserData>() {
        @Override
        public QGUserData createFromParcel(Parcel in) {
            // Left-to-right argument evaluation gives the first string read to uid and the second
            // to userName.
            return new QGUserData(in.readString(), in.readString());
        }

        @Override
        public QGUserData[] newArray(int size) {
            return new QGUserData[size];
        }
    };
}
