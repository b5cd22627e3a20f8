/*
 * Gson fills the private fields by reflection through the implicit no-arg constructor, and callers
 * read them only through the getters, as there are no setters.
 */
package com.melrirex.seller.model.shop;

import com.google.gson.annotations.SerializedName;

/** Java, because the Kotlin screens call getCode()/getData() on it. */
public class ApplyWeChatApiModel {
    @SerializedName("code")
    private String code;
    /**
     * Being a primitive, data reads as false when the key is missing or null.
     */
    @SerializedName("data")
    private boolean data;
    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public boolean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
