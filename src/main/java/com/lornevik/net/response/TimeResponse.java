/*
 * Holds one long msec value bound by field name.
 */
package com.lornevik.net.response;

public class TimeResponse {
    public long msec;

    @Override
    public String toString() {
        return "TimeResponse{" +
                "msec=" + msec +
                '}';
    }
}
