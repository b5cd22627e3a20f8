/*
 * Holds a paged list response whose Data has total, size and a list of X entries, each carrying
 * one icon string. All fields are private and are read only through getters.
 */
package com.melrirex.seller.model.other;

import java.util.List;

/**
 * Java, because a Kotlin caller reads data.getSize() as a method.
 */
public class IconModel {
    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * total and size are primitive ints and read 0 when absent, while getList() returns null if
     * the list key is missing.
     */
    public static class Data {
        private int total;
        private int size;
        private List<X> list;

        public int getTotal() {
            return total;
        }

        public int getSize() {
            return size;
        }

        public List<X> getList() {
            return list;
        }

        public static class X {
            private String icon;

            public String getIcon() {
                return icon;
            }
        }
    }
}
