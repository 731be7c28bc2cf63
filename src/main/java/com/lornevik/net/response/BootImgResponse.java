/*
 * Holds image and bootAnim strings with an md5 value, all bound by field name, since no key is
 * renamed; toString prints all three.
 */
package com.lornevik.net.response;

public class BootImgResponse {

    public String image;

    public String bootAnim;

    public String md5;

    @Override
    public String toString() {
        return "BootImgResponse{" +
                "image='" + image + '\'' +
                ", bootAnim='" + bootAnim + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
