/*
 * A setter-only pair of spec_item and spec_cont strings; nothing here reads them back.
 */
package com.bx.food.bean;

public class GoodsCouponBean {
    private String spec_item;
    private String spec_cont;

    public void setSpec_item(String spec_item) {
        this.spec_item = spec_item;
    }

    public void setSpec_cont(String spec_cont) {
        this.spec_cont = spec_cont;
    }
}
