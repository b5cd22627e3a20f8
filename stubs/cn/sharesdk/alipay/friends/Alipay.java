// Stands in for ShareSDK's Alipay platform (cn.sharesdk.alipay.friends): its name.
package cn.sharesdk.alipay.friends;

public final class Alipay {
    public static final String NAME = "Alipay";

    private Alipay() {
    }
}
