/*
 * Read-only response shape with code, message and a nested Data holding one playAuth string; every
 * field has a getter and none has a setter.
 */
package com.melrirex.seller.model.app.video;

public class VideoGetPlayAuthModel {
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

    public static class Data {
        private String playAuth;

        public String getPlayAuth() {
            return playAuth;
        }
    }
}
