/*
 * Holds a reply whose data splits one order into three parts: an order block (text, amount, int
 * status), an address block, and a goods block with names, times and counts. Each part is its own
 * nested type, so a part the reply leaves out stays null while the others are still filled.
 */
package com.bx.food.bean;

public class MyGoodsOrderInfoBean {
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
        private OrderBean order;
        private OrderAddressBean order_address;
        /**
         * A single object, not a list, so this reply carries one goods entry.
         */
        private GoodsBean goods;

        public OrderBean getOrder() {
            return order;
        }

        public OrderAddressBean getOrder_address() {
            return order_address;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public static class OrderBean {
            private String text;
            private String order_amount;
            /**
             * The status is the only int in the order block; amount and text stay strings.
             */
            private int order_status;

            public String getText() {
                return text;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public int getOrder_status() {
                return order_status;
            }
        }

        public static class OrderAddressBean {
            private String name;
            private String phone;
            private String address;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class GoodsBean {
            private String goods_name;
            private String order_sn;
            /**
             * time is kept as text as sent; no date type parses it here.
             */
            private String time;
            private String goods_img;
            private String pay_type;
            /**
             * give_num, goods_num and coupon_price are all text; callers parse each, e.g. "3" to
             * 3, and a non-numeric value would make Integer.parseInt throw NumberFormatException.
             */
            private String give_num;
            private String goods_num;
            private String coupon_price;

            public String getGoods_name() {
                return goods_name;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getTime() {
                return time;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getGive_num() {
                return give_num;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getCoupon_price() {
                return coupon_price;
            }
        }
    }
}
