/*
 * Carries a game role's server, name and level as a Parcelable, so it can travel in an Intent or
 * Bundle; writeToParcel and CREATOR must read and write the three strings in the same fixed order.
 */
package com.torrora.android.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game role that pays: server, name and level, handed in by the game.
 */
public class QGRoleInfo implements Parcelable {
    private String serverName;
    private String roleName;
    private String roleLevel;

    public QGRoleInfo(String serverName, String roleName, String roleLevel) {
        this.serverName = serverName;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings are read back by position, so this order (server, role name, level) must
        // match createFromParcel; swapping two lines would silently swap the fields.
        dest.writeString(serverName);
        dest.writeString(roleName);
        dest.writeString(roleLevel);
    }

    public static final Creator<QGRoleInfo> CREATOR = new Creator<QGRoleInfo>() {
        @Override
        public QGRoleInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three readString calls land in
            // serverName, roleName and roleLevel in the order they were written.
            return new QGRoleInfo(in.readString(), in.readString(), in.readString());
        }

        @Override
        public QGRoleInfo[] newArray(int size) {
            return new QGRoleInfo[size];
        }
    };
}
