/*
 * Holds a reply whose data is one phone string and one qrcode string, read-only once filled.
 */
package com.bx.food.bean;

public class CustimBean {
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
        private String phone;
        /**
         * qrcode is kept as plain text; nothing here decodes it.
         */
        private String qrcode;

        public String getPhone() {
            return phone;
        }

        public String getQrcode() {
            return qrcode;
        }
    }
}
