/*
 * Holds a reply whose data is one flat record about a single goods item and its business: images,
 * prices, stock, buy limits, a ladder list, business counts, detail text and tags. Only ladder has
 * its own nested type; images and tags come as plain string lists.
 */
package com.bx.food.bean;

import java.util.List;

public class ShopGoodAbean {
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
        private List<String> detail_imgs;
        private int type;
        private long differ_time;
        private String price;
        private String original_price;
        /**
         * stock is a double and stock_number an int, two separate values; neither is derived from
         * the other here.
         */
        private double stock;
        private int stock_number;
        private int volume;
        /**
         * min_buy and max_buy are ints that read 0 when unset, so a caller using them as limits
         * must handle 0.
         */
        private int min_buy;
        private int max_buy;
        private String give_param;
        /**
         * give_param and give_number are text, unlike the int buy limits, so parse give_number
         * before using it as a count.
         */
        private String give_number;
        private String goods_name;
        private int business_id;
        /**
         * Each ladder entry pairs an int number with a price string and a text, in the order the
         * reply gives them.
         */
        private List<LadderBean> ladder;
        private String phone;
        private String business_name;
        private int business_all_goods;
        private int business_sell_goods;
        private String business_img;
        private String goods_detail;
        private List<String> tags;

        /**
         * Returns the list itself; it stays null when unset, so check it before iterating.
         */
        public List<String> getDetail_imgs() {
            return detail_imgs;
        }

        public int getType() {
            return type;
        }

        public long getDiffer_time() {
            return differ_time;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public double getStock() {
            return stock;
        }

        public int getStock_number() {
            return stock_number;
        }

        public int getVolume() {
            return volume;
        }

        public int getMin_buy() {
            return min_buy;
        }

        public int getMax_buy() {
            return max_buy;
        }

        public String getGive_param() {
            return give_param;
        }

        public String getGive_number() {
            return give_number;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getBusiness_id() {
            return business_id;
        }

        public List<LadderBean> getLadder() {
            return ladder;
        }

        public String getPhone() {
            return phone;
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

        public String getBusiness_img() {
            return business_img;
        }

        public String getGoods_detail() {
            return goods_detail;
        }

        public List<String> getTags() {
            return tags;
        }

        public static class LadderBean {
            private int number;
            private String price;
            private String text;

            public int getNumber() {
                return number;
            }

            public String getPrice() {
                return price;
            }

            public String getText() {
                return text;
            }
        }
    }
}
