/*
 * Holds a reply whose data is one status, a long differ_time and a list of goods entries. It has
 * the same fields as IndexBean.DataBean.QianggouBean, except that each entry adds stockStatus and
 * stock.
 */
package com.bx.food.bean;

import java.util.List;

public class RushListBean {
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
        private int status;
        /**
         * A long, so values above the int limit of 2147483647 fit.
         */
        private long differ_time;
        private List<ListBean> list;

        public int getStatus() {
            return status;
        }

        public long getDiffer_time() {
            return differ_time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String img;
            private String goods_name;
            private String price;
            /**
             * stockStatus is text while stock is a double, so a fractional stock such as 0.5 is
             * kept as is.
             */
            private String stockStatus;
            private double stock;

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

            public String getStockStatus() {
                return stockStatus;
            }

            public double getStock() {
                return stock;
            }
        }
    }
}
