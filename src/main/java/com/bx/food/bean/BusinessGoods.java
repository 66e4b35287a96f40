/*
 * Holds a reply whose data pairs a list of goods entries (image, price, name) with one business
 * summary. The nested classes are static and mirror the nesting of the reply, so each can be
 * created without an enclosing instance.
 */
package com.bx.food.bean;

import java.util.List;

public class BusinessGoods {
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
        private List<ListBean> list;
        private BusinessBean business;

        public List<ListBean> getList() {
            return list;
        }

        public BusinessBean getBusiness() {
            return business;
        }

        public static class ListBean {
            private String img;
            /**
             * The price stays text exactly as sent, e.g. "12.50"; callers parse it before any
             * arithmetic.
             */
            private String price;
            private String goods_name;

            public String getImg() {
                return img;
            }

            public String getPrice() {
                return price;
            }

            public String getGoods_name() {
                return goods_name;
            }
        }

        public static class BusinessBean {
            private String business_img;
            private String business_name;
            /**
             * The counts are ints, so an unset value reads as 0, the same as a real zero.
             */
            private int business_all_goods;
            private int business_sell_goods;

            public String getBusiness_img() {
                return business_img;
            }

            public String getBusiness_name() {
                return business_name;
            }

            public int getBusiness_all_goods() {
                return business_all_goods;
            }

            public int getBusiness_sell_goods() {
                return business_sell_goods;
            }
        }
    }
}
