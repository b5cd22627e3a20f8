/*
 * Mutable holder for a single providerId string, with a getter and a setter.
 */
package com.melrirex.seller.model.app.video;

public class VideoGetPlayAuthVo {
    private String providerId;

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }
}
