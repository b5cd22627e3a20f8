package com.melrirex.seller.model;

/**
 * A filter choice: the label shown and the code sent. Java, so Kotlin callers get a platform-typed
 * code (null for "全部" in one list, toInt() in another).
 */
public class DataType {
    private String name;
    private String code;

    public DataType(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
