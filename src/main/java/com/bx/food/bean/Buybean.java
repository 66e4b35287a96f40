/*
 * Holds a reply whose data carries one address and a list of goods lines. The outer class and
 * every nested type are Serializable, so the whole reply can pass through Java serialization as
 * one graph. The goods lines are the only mutable part: youhuiid and youhui have setters, so a
 * caller can store a value on each line after the reply is read.
 */
package com.bx.food.bean;

import java.io.Serializable;
import java.util.List;

public class Buybean implements Serializable {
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

    public static class DataBean implements Serializable {
        private AddressBean address;
        private List<GoodsBean> goods;

        public AddressBean getAddress() {
            return address;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class AddressBean implements Serializable {
            private int id;
            private String name;
            private String phone;
            private String address;

            public int getId() {
                return id;
            }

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

        public static class GoodsBean implements Serializable {
            private int id;
            private String img;
            private String goods_name;
            private String price;
            /**
             * num is text, not a number; callers must parse it, e.g. "2" to 2, before counting.
             */
            private String num;
            private int coupon;
            /**
             * Starts as "" rather than null, so reading it before setYouhuiid gives an empty
             * string, as long as the instance was built through its constructor.
             */
            private String youhuiid = "";
            private String youhui;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            public int getCoupon() {
                return coupon;
            }

            public String getYouhuiid() {
                return youhuiid;
            }

            public void setYouhuiid(String youhuiid) {
                this.youhuiid = youhuiid;
            }

            public String getYouhui() {
                return youhui;
            }

            public void setYouhui(String youhui) {
                this.youhui = youhui;
            }
        }
    }
}
