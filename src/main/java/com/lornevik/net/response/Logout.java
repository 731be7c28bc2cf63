/*
 * Holds a single msg string bound by its field name.
 */
package com.lornevik.net.response;

public class Logout {
    public String msg;
}
