/*
 * Holds a login reply: login code, status, numeric customer id, server time string, download
 * address, email, name and image, all bound by field name.
 */
package com.lornevik.net.response;

public class LoginResponse {
    //登录码
    public String loginCode;
    //状态
    public int status;
    //登录成功的用户id
    public int customer_id;
    public String nowtimeStr;
    //下载的apk地址
    public String downloadApkUrl;
    //邮箱
    public String email;
    public String name;
    public String image;

    @Override
    public String toString() {
        return "LoginResponse{" +
                "loginCode='" + loginCode + '\'' +
                ", status=" + status +
                ", customer_id=" + customer_id +
                ", nowtimeStr='" + nowtimeStr + '\'' +
                ", downloadApkUrl='" + downloadApkUrl + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
