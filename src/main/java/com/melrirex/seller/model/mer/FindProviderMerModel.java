/*
 * Holds a response whose data object has a single providerMerchant string. Fields are private with
 * getters only, so they are filled by field reflection rather than through setters.
 */
package com.melrirex.seller.model.mer;

public class FindProviderMerModel {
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
        private String providerMerchant;

        public String getProviderMerchant() {
            return providerMerchant;
        }
    }
}
