package com.lornevik.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad to watch for coins, handed from the task centre to PlayAdsActivity as the "data" extra.
 */
public class AdsTask implements Parcelable {
    public int orderId;
    /** Address of the ad video. */
    public String url;
    /** Coins the ad earns, shown as "+coin". */
    public float coin;
    /** Length of the ad in seconds, as the server gives it. */
    public int duration;

    public AdsTask(int orderId, String url, float coin, int duration) {
        this.orderId = orderId;
        this.url = url;
        this.coin = coin;
        this.duration = duration;
    }

    protected AdsTask(Parcel in) {
        orderId = in.readInt();
        url = in.readString();
        coin = in.readFloat();
        duration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderId);
        dest.writeString(url);
        dest.writeFloat(coin);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdsTask> CREATOR = new Creator<AdsTask>() {
        @Override
        public AdsTask createFromParcel(Parcel in) {
            return new AdsTask(in);
        }

        @Override
        public AdsTask[] newArray(int size) {
            return new AdsTask[size];
        }
    };

    @Override
    public String toString() {
        return "AdsTask{orderId=" + orderId + ", url='" + url + "', coin=" + coin + ", duration=" + duration + '}';
    }
}
