/*
 * Holds a reply with a list of entries, each an int status with a matching statusText, plus price,
 * name and end_time strings.
 */
package com.bx.food.bean;

import java.util.List;

public class MycouponBean {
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
        /**
         * status and statusText come side by side, so code can branch on the int and show the text
         * without mapping one to the other.
         */
        private int status;
        private String price;
        private String name;
        private String statusText;
        private String end_time;

        public int getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
