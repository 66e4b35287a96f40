/*
 * Holds a reply with a list of entries, each an id, a price, an end_time and a typeText, all
 * read-only here.
 */
package com.bx.food.bean;

import java.util.List;

public class CouponBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * price and end_time stay text as sent; callers parse them before comparing or doing sums.
         */
        private String price;
        private String end_time;
        private String typeText;

        public int getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getTypeText() {
            return typeText;
        }
    }
}
