package com.lornevik.data;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import app.utils.AppUtils;

/**
 * Builds the {@code rsv_t} value of an API request: the named parameters, as a JSON object in the order they
 * were set, AES-encrypted (AppUtils.aesEncrypt, Base64 text) with the key and iv the caller gives.
 * The key and iv of the latest request are kept for decrypting the {@code data} of answers
 * ({@link #getKey()}, {@link #getIv()}).
 */
public class Parameter {
    private static volatile String lastKey = "";
    private static volatile String lastIv = "";

    private final Map<String, String> params = new LinkedHashMap<>();

    /** Adds (or replaces) a named parameter; null becomes "". */
    public Parameter setParameter(String name, String value) {
        params.put(name, value == null ? "" : value);
        return this;
    }

    /**
     * The encrypted parameter bundle. apiName only names the call for the reader; it is not sent.
     */
    public String createParameters(String apiName, String key, String iv) {
        lastKey = key;
        lastIv = iv;
        return AppUtils.aesEncrypt(new Gson().toJson(params), key, iv);
    }

    /** Key of the latest request ("" before any). */
    public static String getKey() {
        return lastKey;
    }

    /** Iv (or secret) of the latest request ("" before any). */
    public static String getIv() {
        return lastIv;
    }
}
