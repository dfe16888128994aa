/*
 * Carries a QQ uid and token between components as a Parcelable. Both fields are final and are set
 * only by the constructor.
 */
package com.cw.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A QQ authorization: the user's uid (openid) and token.
 */
public class QQ implements Parcelable {

    private final String uid;
    private final String token;

    public QQ(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uid is written before token, and createFromParcel reads them in that order. Java
        // evaluates arguments left to right, so the first readString becomes uid.
        dest.writeString(uid);
        dest.writeString(token);
    }

    public static final Creator<QQ> CREATOR = new Creator<QQ>() {
        @Override
        public QQ createFromParcel(Parcel source) {
            return new QQ(source.readString(), source.readString());
        }

        @Override
        public QQ[] newArray(int size) {
            return new QQ[size];
        }
    };
}
