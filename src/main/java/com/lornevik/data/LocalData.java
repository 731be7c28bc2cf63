package com.lornevik.data;

/**
 * Payload of event 773: the home drops the app of package {@link #pnNew} and loads the app of {@link #pnOld}.
 */
public class LocalData {
    public String pnNew;
    public String pnOld;
}
