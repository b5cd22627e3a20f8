// Stands in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends): its name.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
