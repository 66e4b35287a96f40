/*
 * Reads code and msg for any reply, while data stays an untyped Object that callers must check
 * before casting.
 */
package com.bx.food.bean;

public class BaseBean {
    private int code;
    private String msg;
    // upload path or HTML text; other replies may send any JSON there
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
