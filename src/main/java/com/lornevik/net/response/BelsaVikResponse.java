/*
 * Holds a single coin balance as a float, bound by field name and printed by toString.
 */
package com.lornevik.net.response;

public class BelsaVikResponse {
    //龙金币数量
    public float coin;

    @Override
    public String toString() {
        return "BelsaVikResponse{" +
                "coin=" + coin +
                '}';
    }
}
