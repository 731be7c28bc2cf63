package com.common.net.response;

/**
 * Envelope of every API answer: {"status":int,"msg":string,"data":...}. status 1 means success.
 */
public class BaseResponse<T> {
    public int status;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
