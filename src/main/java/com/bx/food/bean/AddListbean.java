/*
 * Holds a reply made of an int code, a msg text and a list of address entries, each with contact
 * fields and three region parts. Only getters exist, so the fields are filled from outside by
 * reflection, and nothing here checks or changes them.
 */
package com.bx.food.bean;

import java.util.List;

public class AddListbean {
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
        private String name;
        private String phone;
        private String address;
        private String address_detail;
        /**
         * Kept as an int, not a boolean, so whatever number the reply sends is stored as is;
         * callers compare it themselves.
         */
        private int is_default;
        /**
         * province, city and area share one RegionBean type, each a code and a name.
         */
        private RegionBean province;
        private RegionBean city;
        private RegionBean area;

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

        public String getAddress_detail() {
            return address_detail;
        }

        public int getIs_default() {
            return is_default;
        }

        public RegionBean getProvince() {
            return province;
        }

        public RegionBean getCity() {
            return city;
        }

        public RegionBean getArea() {
            return area;
        }

        public static class RegionBean {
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
}
