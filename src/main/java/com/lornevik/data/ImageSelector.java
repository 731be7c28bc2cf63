package com.lornevik.data;

/**
 * The two logo pictures of a third coin ("thirdImage"): the normal one and the one shown when selected.
 */
public class ImageSelector {
    public String normal;
    public String selected;
}
