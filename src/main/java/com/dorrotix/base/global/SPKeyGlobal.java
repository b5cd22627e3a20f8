/*
 * Key-name constants for stored user and login values; the class only declares strings, so reading
 * and writing under these keys happens elsewhere.
 */
package com.dorrotix.base.global;

public class SPKeyGlobal {
    //user
    public static final String USER_INFO = "user_info";
    //login 账户信息
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String ENCRYPT_PWD = "encryptPwd";//MD5加密后的密码
    public static final String IS_REMIND_PWD = "isRemindPwd";//记住密码
    public static final String ADMIN_ID = "adminId";//登陆返回的id
    public static final String PHONE = "phone";//手机号码
    public static final String ADMIN_TYPE = "adminType";//账户类型
    public static final String SHOP_NAME = "shopName";//店铺名称
    public static final String SHOP_ID = "shopId";//店铺id
    public static final String IS_LOGIN = "isLogin";//是否处于登录状态
}
