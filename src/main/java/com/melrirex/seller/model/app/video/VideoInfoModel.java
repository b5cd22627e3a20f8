/*
 * Read-only response shape with code, message and a Data that holds a VideoBase with one cover URL
 * and a list of PlayInfo entries, each with one play URL.
 */
package com.melrirex.seller.model.app.video;

import java.util.List;

public class VideoInfoModel {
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
        private VideoBase videoBase;
        /**
         * Like every field here, this stays null until populated; it can hold several PlayInfo
         * entries, so a caller that wants one URL must choose an index.
         */
        private List<PlayInfo> playInfoList;

        public VideoBase getVideoBase() {
            return videoBase;
        }

        public List<PlayInfo> getPlayInfoList() {
            return playInfoList;
        }

        public static class VideoBase {
            private String coverURL;

            public String getCoverURL() {
                return coverURL;
            }
        }

        public static class PlayInfo {
            private String playURL;

            public String getPlayURL() {
                return playURL;
            }
        }
    }
}
