/*
 * Holds a channel's shop entry: package and class path strings, shop image and name, a show_disk
 * int, and a nested NetworkBean with its own class and package names. The fields are private and
 * exposed through getter and setter pairs whose names keep the snake_case of the fields. Only
 * getClass_path guards against null; the other getters pass null through unchanged.
 */
package com.lornevik.net.response;

public class ChannelImageResponse {

    private NetworkBean network;
    private String packages;
    private String class_path;
    private String shop_image;
    private String shop_name;
    private int show_disk;

    /**
     * Returns the nested bean as stored, possibly null; setNetwork replaces the reference rather
     * than copying fields.
     */
    public NetworkBean getNetwork() {
        return network;
    }

    public void setNetwork(NetworkBean network) {
        this.network = network;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    /**
     * Returns an empty string instead of null so callers can use the path directly in string
     * operations; no other getter here does this.
     */
    public String getClass_path() {
        return class_path == null ? "" : class_path;
    }

    public void setClass_path(String class_path) {
        this.class_path = class_path;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getShow_disk() {
        return show_disk;
    }

    public void setShow_disk(int show_disk) {
        this.show_disk = show_disk;
    }

    /**
     * show_disk is left out of this text, so logs never show it.
     */
    @Override
    public String toString() {
        return "ChannelImageResponse{" +
                "network=" + network +
                ", packages='" + packages + '\'' +
                ", class_path='" + class_path + '\'' +
                ", shop_image='" + shop_image + '\'' +
                ", shop_name='" + shop_name + '\'' +
                '}';
    }

    /**
     * Holds a className and packageName pair; its getters return null when a value is unset.
     */
    public static class NetworkBean {

        private String className;
        private String packageName;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public String toString() {
            return "NetworkBean{" +
                    "className='" + className + '\'' +
                    ", packageName='" + packageName + '\'' +
                    '}';
        }
    }
}
