/*
 * Holds a reply with a list of area_code and area_name pairs; msg has no getter, so only code and
 * data can be read.
 */
package com.bx.food.bean;

import java.util.List;

public class ProvinceBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String area_code;
        private String area_name;

        public String getArea_code() {
            return area_code;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
