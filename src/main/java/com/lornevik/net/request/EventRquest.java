/*
 * Builds an event request body from a reason type and an IP, adding the device MAC address that
 * DeviceInfo looks up with the App instance at construction. integral_type and integral_num stay
 * at 1, since nothing in the class changes them.
 */
package com.lornevik.net.request;

import com.lornevik.ui.app.App;

import app.activity.DeviceInfo;

public class EventRquest {

    public int reason_type;
    public String ip;
    private String mac_address;
    private int integral_type = 1;
    private int integral_num = 1;


    public EventRquest(int reason_type, String ip) {
        this.reason_type = reason_type;
        this.ip = ip;
        mac_address = DeviceInfo.getMacAddress(App.getInstance2());
    }

    @Override
    public String toString() {
        return "EventRquest{" +
                "ip='" + ip + '\'' +
                ", reason_type=" + reason_type +
                ", mac_address='" + mac_address + '\'' +
                ", integral_type=" + integral_type +
                ", integral_num=" + integral_num +
                '}';
    }
}
