package com.melrirex.seller.activity.goodsnew

import android.text.TextUtils
import top.zibin.luban.CompressionPredicate
import java.util.Locale

/**
 * Luban compression filter: passes every non-empty path except those ending in ".gif", compared
 * case-insensitively.
 */
object NonGifCompressPredicate : CompressionPredicate {
    override fun apply(path: String?): Boolean {
        return !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.getDefault()).endsWith(".gif")
    }
}
