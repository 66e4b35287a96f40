/*
 * Holds a reply with a list of goods entries that a caller edits after reading: price, goods_num,
 * p and isSelect have setters, while id, img, name, buy limits and ladder stay as read. Each
 * entry's ladder gives number and price pairs beside its own price.
 */
package com.bx.food.bean;

import java.util.List;

public class SubmitGoodsOrder {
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
        private String img;
        private String goods_name;
        private String price;
        private String goods_num;
        /**
         * max_buy and min_buy are strings here, unlike the ints in ShopGoodAbean, so parse them
         * before comparing them with goods_num.
         */
        private String max_buy;
        private String min_buy;
        private List<LadderBean> ladder;
        /**
         * Starts as "", so getP gives "" rather than null until setP is called, as long as the
         * entry was built through its constructor.
         */
        private String p = "";
        /**
         * An int, not a boolean; it starts at 0 and holds whatever setIsSelect stores.
         */
        private int isSelect;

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

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getMax_buy() {
            return max_buy;
        }

        public String getMin_buy() {
            return min_buy;
        }

        public List<LadderBean> getLadder() {
            return ladder;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public static class LadderBean {
            private int number;
            private String price;

            public int getNumber() {
                return number;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
