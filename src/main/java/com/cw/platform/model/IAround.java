/*
 * Carries one iAround authorization as a single JSON string: writeToParcel writes toString, and
 * CREATOR rebuilds the object through the String constructor, so the parcel form and the text form
 * are the same. The field constructor stamps timestamp with the current clock, while the JSON
 * constructor restores the stored timestamp, so expiry is still measured from when the
 * authorization was first made.
 */
package com.cw.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An iAround authorization: the user's uid and token, how long the token lasts (expires, in
 * milliseconds, from timestamp), or the error the provider gave. toString is the JSON form that
 * the String constructor reads back.
 */
public class IAround implements Parcelable {

    /**
     * Every string field starts as "", so a JSON constructor that hits malformed text leaves empty
     * values rather than null.
     */
    private String uid = "";
    private String token = "";
    private long expires;
    private long timestamp;
    private String error = "";
    private String errorMsg = "";

    public IAround(String uid, String token, long expires, String error, String errorMsg) {
        this.uid = uid;
        this.token = token;
        this.expires = expires;
        // Expiry counts from this moment, so with expires 3600000 the token lapses one hour after
        // this object is built.
        this.timestamp = System.currentTimeMillis();
        this.error = error;
        this.errorMsg = errorMsg;
    }

    /** Reads back what toString wrote; anything unreadable gives an empty authorization. */
    public IAround(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // optString gives "" and optLong gives 0 for a missing key, so partial JSON still
            // builds an object.
            uid = obj.optString("uid");
            token = obj.optString("token");
            expires = obj.optLong("expires");
            timestamp = obj.optLong("timestamp");
            error = obj.optString("error");
            // Read from error_msg, the key that toString writes errorMsg under.
            errorMsg = obj.optString("error_msg");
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

    public long getExpires() {
        return expires;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        try {
            // The keys here match the ones the JSON constructor reads, so new
            // IAround(a.toString()) restores a's uid, token, expiry, timestamp and error.
            return new JSONObject().put("uid", uid).put("token", token).put("expires", expires)
                    .put("timestamp", timestamp).put("error", error).put("error_msg", errorMsg).toString();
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
        // The whole object travels as one string, so createFromParcel must read exactly one string
        // back.
        dest.writeString(toString());
    }

    public static final Creator<IAround> CREATOR = new Creator<IAround>() {
        @Override
        public IAround createFromParcel(Parcel source) {
            return new IAround(source.readString());
        }

        @Override
        public IAround[] newArray(int size) {
            return new IAround[size];
        }
    };
}
