/*
 * Holds a reply with a list of order entries, each an id, money and count strings, and an int
 * order_status. The list is returned as is, so a caller that updates an entry through
 * setOrder_status changes the object held in this bean.
 */
package com.bx.food.bean;

import java.util.List;

public class OrderBean {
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
        private String pay_type;
        private String goods_img;
        private String goods_name;
        /**
         * Money and counts are strings; parse them before any sum, e.g. "2" times "9.90".
         */
        private String goods_price;
        private String order_amount;
        private String coupon_price;
        private String give_num;
        private String goods_num;
        private int order_status;

        public int getId() {
            return id;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getGive_num() {
            return give_num;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public int getOrder_status() {
            return order_status;
        }

        /**
         * The only setter, so order_status is the one field a caller can change in place without
         * reading a new reply.
         */
        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }
    }
}
