/*
 * Holds a response whose data is a list of rate records, each Data read only through getters.
 * getData() returns null when the data key is absent and an empty list when it is an empty array.
 */
package com.melrirex.seller.model.mer;

import java.util.List;

public class FindServiceChargeModel {
    private String code;
    private String message;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * The eight ratios come in pairs for Online, Offline, Platform and Dis, one plain and one with
     * a Provider suffix. As primitive doubles, they read 0.0 when the key is absent or set to JSON
     * null, so a missing ratio looks the same as a zero ratio.
     */
    public static class Data {
        private double poundageRatioOnline;
        private double poundageRatioOffline;
        private double poundageRatioPlatform;
        private double poundageRatioDis;
        private double poundageRatioOnlineProvider;
        private double poundageRatioOfflineProvider;
        private double poundageRatioPlatformProvider;
        private double poundageRatioDisProvider;

        public double getPoundageRatioOnline() {
            return poundageRatioOnline;
        }

        public double getPoundageRatioOffline() {
            return poundageRatioOffline;
        }

        public double getPoundageRatioPlatform() {
            return poundageRatioPlatform;
        }

        public double getPoundageRatioDis() {
            return poundageRatioDis;
        }

        public double getPoundageRatioOnlineProvider() {
            return poundageRatioOnlineProvider;
        }

        public double getPoundageRatioOfflineProvider() {
            return poundageRatioOfflineProvider;
        }

        public double getPoundageRatioPlatformProvider() {
            return poundageRatioPlatformProvider;
        }

        public double getPoundageRatioDisProvider() {
            return poundageRatioDisProvider;
        }
    }
}
