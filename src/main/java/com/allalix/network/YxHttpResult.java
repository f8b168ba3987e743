/*
 * Maps the server's JSON envelope by the names in @SerializedName, so the Java field names do not
 * decide the wire format. isSuccess tests the code alone, not whether data is present.
 */
package com.allalix.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope every server answer comes in: {"code": 0, "msg": "...", "data": {...}}.
 * Code 0 is success.
 */
public class YxHttpResult<T> implements Serializable {

    @SerializedName("code")
    private int code;

    /**
     * With alternate, Gson also reads the key "message" into msg, while serialization writes
     * "msg".
     */
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;

    @SerializedName("data")
    private T data;

    /**
     * An instance made this way has code 0, so isSuccess is true until setCode changes it; msg and
     * data stay null.
     */
    public YxHttpResult() {
    }

    public YxHttpResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the same field as getMsg.
     */
    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "YxHttpResult{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
