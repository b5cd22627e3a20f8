/*
 * Read-only response shape with code, message and a nested Data of three strings: videoId,
 * uploadAuth and uploadAddress. No setters exist anywhere here, so callers can read these values
 * but not change them.
 */
package com.melrirex.seller.model.app.video;

public class VideoGetUploadAuthModel {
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
        private String videoId;
        private String uploadAuth;
        private String uploadAddress;

        public String getVideoId() {
            return videoId;
        }

        public String getUploadAuth() {
            return uploadAuth;
        }

        public String getUploadAddress() {
            return uploadAddress;
        }
    }
}
