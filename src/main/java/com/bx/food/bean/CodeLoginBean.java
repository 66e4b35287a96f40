/*
 * Holds a reply of code, msg and a data part with an int is_business value and a token string.
 */
package com.bx.food.bean;

public class CodeLoginBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when the reply leaves it unset.
         */
        private int is_business;
        private String token;

        public int getIs_business() {
            return is_business;
        }

        public String getToken() {
            return token;
        }
    }
}
