/*
 * Gson-annotated bean for a shop decoration response: a code string and a DataBean holding
 * template, title, banner, content and shipping fields. The outer class offers getters only, while
 * DataBean has a getter and a setter for every field except shippingMode, which can be read but
 * not changed.
 */
package com.melrirex.seller.model.decorate;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Java bean: the Kotlin screens call its getters and setters, and DataBean travels as a Serializable extra. */
public class DecorateInfoModel {
    /**
     * Neither code nor data has a setter, so only reflective mapping of these annotated fields
     * ever assigns them.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean implements Serializable while the outer class does not, so a DataBean can be
     * written out on its own; every field type in it is itself serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * Like every String field in this bean, this stays null until populated or set.
         */
        @SerializedName("aboutCompany")
        private String aboutCompany;
        @SerializedName("banner")
        private String banner;
        /**
         * Three numbered banner strings and three numbered bannerUrl strings follow, each stored
         * and set independently, with nothing here linking them.
         */
        @SerializedName("banner1")
        private String banner1;
        @SerializedName("banner2")
        private String banner2;
        @SerializedName("bannerUrl")
        private String bannerUrl;
        @SerializedName("bannerUrl1")
        private String bannerUrl1;
        @SerializedName("bannerUrl2")
        private String bannerUrl2;
        /**
         * content and contentName are separate strings, and neither is derived from the other.
         */
        @SerializedName("content")
        private String content;
        @SerializedName("contentName")
        private String contentName;
        /**
         * This is a primitive long, so an absent goodsTypeId reads as 0 rather than null.
         */
        @SerializedName("goodsTypeId")
        private long goodsTypeId;
        /**
         * This is a primitive int, so position reads as 0 when it was never set.
         */
        @SerializedName("position")
        private int position;
        @SerializedName("shippingMode")
        private String shippingMode;
        /**
         * template is a plain string, and this class does not check its value.
         */
        @SerializedName("template")
        private String template;
        @SerializedName("title")
        private String title;

        public String getAboutCompany() {
            return aboutCompany;
        }

        public void setAboutCompany(String aboutCompany) {
            this.aboutCompany = aboutCompany;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getBanner1() {
            return banner1;
        }

        public void setBanner1(String banner1) {
            this.banner1 = banner1;
        }

        public String getBanner2() {
            return banner2;
        }

        public void setBanner2(String banner2) {
            this.banner2 = banner2;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getBannerUrl1() {
            return bannerUrl1;
        }

        public void setBannerUrl1(String bannerUrl1) {
            this.bannerUrl1 = bannerUrl1;
        }

        public String getBannerUrl2() {
            return bannerUrl2;
        }

        public void setBannerUrl2(String bannerUrl2) {
            this.bannerUrl2 = bannerUrl2;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public long getGoodsTypeId() {
            return goodsTypeId;
        }

        public void setGoodsTypeId(long goodsTypeId) {
            this.goodsTypeId = goodsTypeId;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getShippingMode() {
            return shippingMode;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
