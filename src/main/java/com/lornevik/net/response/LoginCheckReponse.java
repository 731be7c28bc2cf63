/*
 * Holds the result of a login check: a status int, customer and open ids, a server time string, a
 * device id read from the JSON key mac, and a name and image.
 */
package com.lornevik.net.response;

import com.google.gson.annotations.SerializedName;

public class LoginCheckReponse {

    /**
     * Stays 0 when the key is absent, so 0 cannot be told apart from a missing status.
     */
    public int status;
    public String customer_id;
    public String open_id;
    public String nowtimeStr;
    @SerializedName("mac")
    public String deviceId;
    public String name;
    public String image;


    @Override
    public String toString() {
        return "LoginCheckReponse{" +
                "status=" + status +
                ", customer_id='" + customer_id + '\'' +
                ", open_id='" + open_id + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", nowtimeStr='" + nowtimeStr + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
