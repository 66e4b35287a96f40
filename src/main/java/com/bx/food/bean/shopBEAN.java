/*
 * Holds one spec_item string with a list of options, each a spec_cont string and an int type that
 * a caller may change with setType.
 */
package com.bx.food.bean;

import java.util.List;

public class shopBEAN {
    private String spec_item;
    private List<bean> list;

    public String getSpec_item() {
        return spec_item;
    }

    public List<bean> getList() {
        return list;
    }

    public static class bean {
        private String spec_cont;
        private int type;

        public String getSpec_cont() {
            return spec_cont;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
