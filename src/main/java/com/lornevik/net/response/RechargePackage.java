/*
 * Holds a url and a list of entries, each with a price and a title kept as strings.
 */
package com.lornevik.net.response;

import java.util.List;

public class RechargePackage {
    public String url;

    public List<ListBean> list;

    /**
     * Prints list through ListBean.toString, so each entry shows its price and title; a null list
     * prints as null.
     */
    @Override
    public String toString() {
        return "RechargePackage{" +
                "url='" + url + '\'' +
                ", list=" + list +
                '}';
    }

    public static class ListBean {
        /**
         * A String, not a number, so any arithmetic needs parsing first.
         */
        public String price;

        public String title;

        @Override
        public String toString() {
            return "ListBean{" +
                    "price='" + price + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
