/*
 * Request object carrying three strings, providerId, shopIdentity and merchantType, set through
 * plain setters. Each stays null until set, and each getter returns exactly what was set.
 */
package com.melrirex.seller.model.mer;

public class FindServiceChargeVo {
    private String providerId;
    private String shopIdentity;
    private String merchantType;

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getShopIdentity() {
        return shopIdentity;
    }

    public void setShopIdentity(String shopIdentity) {
        this.shopIdentity = shopIdentity;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }
}
