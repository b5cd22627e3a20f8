/*
 * Gson fills the private fields by reflection and callers read them through getters; the nested
 * Data object carries state, wechatAppId and wechatSecret.
 */
package com.melrirex.seller.model.shop;

import com.google.gson.annotations.SerializedName;

/** Java, because the Kotlin screens call getCode()/getData() on it. */
public class ApplyWeChatApiStateModel {
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private Data data;

    public String getCode() {
        return code;
    }

    /**
     * Returns null when the JSON has no data object, so callers have to check before reading
     * Data's getters.
     */
    public Data getData() {
        return data;
    }

    /**
     * Declared static so Gson can construct it without an enclosing ApplyWeChatApiStateModel
     * instance, which it cannot do for an inner class.
     */
    public static class Data {
        @SerializedName("state")
        private String state;
        @SerializedName("wechatAppId")
        private String wechatAppId;
        @SerializedName("wechatSecret")
        private String wechatSecret;

        public String getState() {
            return state;
        }

        public String getWechatAppId() {
            return wechatAppId;
        }

        public String getWechatSecret() {
            return wechatSecret;
        }
    }
}
