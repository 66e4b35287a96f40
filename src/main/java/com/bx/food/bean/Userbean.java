/*
 * Holds a reply whose data is a user record of nick_name, user_phone and head_img strings, all
 * read-only here.
 */
package com.bx.food.bean;

public class Userbean {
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
        private String nick_name;
        private String user_phone;
        /**
         * head_img is stored as a string; nothing here loads or checks it.
         */
        private String head_img;

        public String getNick_name() {
            return nick_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
