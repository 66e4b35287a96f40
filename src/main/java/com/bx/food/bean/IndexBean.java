/*
 * Holds a reply whose data gathers several sections: a category list, a banner list, one qianggou
 * block with its own list, and two goods lists, jingpin and xinpin. Gson fills it by field name,
 * with @SerializedName covering the one key that cannot be a Java field name. The sections are
 * separate types even where their fields match, and only JingpinBean is Serializable.
 */
package com.bx.food.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class IndexBean {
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
        /**
         * The reply's key is "class", a Java keyword, so the field is named classX and this
         * annotation tells Gson to read the "class" key into it; without it the list would stay
         * null.
         */
        @SerializedName("class")
        private List<ClassBean> classX;
        private List<BannerBean> banner;
        /**
         * One object, not a list: it carries its own status, differ_time and goods list.
         */
        private QianggouBean qianggou;
        private List<JingpinBean> jingpin;
        private List<XinpinBean> xinpin;

        public List<ClassBean> getClassX() {
            return classX;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public QianggouBean getQianggou() {
            return qianggou;
        }

        public List<JingpinBean> getJingpin() {
            return jingpin;
        }

        public List<XinpinBean> getXinpin() {
            return xinpin;
        }

        public static class ClassBean {
            private int id;
            private String name;
            private String image;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }

        public static class BannerBean {
            private String banner_url;
            private String jump_status;
            private String jump_type;
            /**
             * jump_status and jump_type are text while jump_id is an int, so the id arrives parsed
             * but the other two must be compared as strings.
             */
            private int jump_id;

            public String getBanner_url() {
                return banner_url;
            }

            public String getJump_status() {
                return jump_status;
            }

            public String getJump_type() {
                return jump_type;
            }

            public int getJump_id() {
                return jump_id;
            }
        }

        public static class QianggouBean {
            private int status;
            /**
             * A long, so values above 2147483647, the int limit, fit without overflow.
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

            /**
             * Same fields as ClassB.DataBean.ListBean, but a separate type, so the two are not
             * interchangeable in code.
             */
            public static class ListBean {
                private int id;
                private String img;
                private String goods_name;
                private String price;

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
            }
        }

        /**
         * The only Serializable section type; its outer DataBean is not, so a JingpinBean can be
         * serialized alone but the whole reply cannot.
         */
        public static class JingpinBean implements Serializable {
            private int id;
            private String img;
            private String goods_name;
            private String price;
            private String original_price;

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

            public String getOriginal_price() {
                return original_price;
            }
        }

        /**
         * Same fields as JingpinBean, but not Serializable, so it cannot go where Java
         * serialization is needed.
         */
        public static class XinpinBean {
            private int id;
            private String img;
            private String goods_name;
            private String price;
            private String original_price;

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

            public String getOriginal_price() {
                return original_price;
            }
        }
    }
}
