package com.lornevik.data;

/**
 * Public IP of the device with its place and provider.
 */
public class IPInfo {
    public String ip;
    public String country;
    public String region;
    public String city;
    public String isp;
    public String org;
    public String lat;
    public String lon;
}
