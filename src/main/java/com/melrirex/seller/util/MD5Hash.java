package com.melrirex.seller.util;

public class MD5Hash {
    /** MD5 of the string as 32 upper-case hex digits. */
    public String getMD5ofStr(String str) {
        return MD5.encryptToUpperCase(str);
    }
}
