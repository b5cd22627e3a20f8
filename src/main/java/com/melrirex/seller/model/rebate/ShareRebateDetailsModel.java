/*
 * Holds rebate details as read-only data: a code, a message and one Data with a name, a ratio, two
 * date strings, two counts and an isVirtual flag kept as text. No constructor or setter assigns
 * any field, so the fields must be written reflectively, and until then every getter returns null,
 * 0 or 0.0.
 */
package com.melrirex.seller.model.rebate;

/**
 * Java, because a caller reads isVirtual both as a property and as isVirtual().
 */
public class ShareRebateDetailsModel {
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
     * This type carries the same seven settings that each ShareRebatePageModel list item holds,
     * but it has no id, shopId or state.
     */
    public static class Data {
        private String name;
        /**
         * Stored as a double, so a ratio such as 0.15 keeps its fraction; any scaling to a
         * percentage happens elsewhere.
         */
        private double rebateRatio;
        private String startDate;
        private String endDate;
        private int virtualNum;
        private int rebateNum;
        /**
         * The flag is stored as a String rather than a boolean, so callers compare its text and
         * not true or false.
         */
        private String isVirtual;

        public String getName() {
            return name;
        }

        public double getRebateRatio() {
            return rebateRatio;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getVirtualNum() {
            return virtualNum;
        }

        public int getRebateNum() {
            return rebateNum;
        }

        /**
         * This returns the stored String unchanged, so the result can be null and is never a
         * boolean.
         */
        public String isVirtual() {
            return isVirtual;
        }
    }
}
