/*
 * Carries one Weibo authorization as a single JSON string: writeToParcel writes toString, and
 * CREATOR rebuilds the object through the String constructor. The field constructor stamps
 * timestamp with the current clock, while the JSON constructor restores the stored timestamp, so
 * expiry keeps counting from the first grant.
 */
package com.cw.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo authorization: uid, token and how long it lasts (expiresIn, in milliseconds, from
 * timestamp). toString is the JSON form that the String constructor reads back.
 */
public class Weibo implements Parcelable {

    /**
     * The strings default to "", so unreadable JSON leaves empty values rather than null.
     */
    private String uid = "";
    private String token = "";
    private long expiresIn;
    private long timestamp;

    public Weibo(String uid, String token, long expiresIn) {
        this.uid = uid;
        this.token = token;
        this.expiresIn = expiresIn;
        // Stamped now, so with expiresIn 7200000 the token lapses two hours after this object is
        // built.
        this.timestamp = System.currentTimeMillis();
    }

    /** Reads back what toString wrote; anything unreadable gives an empty authorization. */
    public Weibo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            uid = obj.optString("uid");
            token = obj.optString("token");
            // The key is expires_in, the same one toString writes, and a missing key reads as 0.
            expiresIn = obj.optLong("expires_in");
            timestamp = obj.optLong("timestamp");
        } catch (JSONException e) {
            // left empty
        }
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        try {
            // new Weibo(w.toString()) gives back w's uid, token, expiresIn and timestamp.
            return new JSONObject().put("uid", uid).put("token", token).put("expires_in", expiresIn)
                    .put("timestamp", timestamp).toString();
        } catch (JSONException e) {
            // Falls back to an empty object, so toString never throws.
            return "{}";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toString());
    }

    public static final Creator<Weibo> CREATOR = new Creator<Weibo>() {
        @Override
        public Weibo createFromParcel(Parcel source) {
            // Reads back the one string that writeToParcel wrote.
            return new Weibo(source.readString());
        }

        @Override
        public Weibo[] newArray(int size) {
            return new Weibo[size];
        }
    };
}
