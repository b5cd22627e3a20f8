/*
 * Lets Luban compress only non-empty paths that do not end in .gif, ignoring letter case.
 */
package com.melrirex.seller.activity.marketing.win

import android.text.TextUtils
import top.zibin.luban.CompressionPredicate

//压缩时跳过空路径和gif图片
object NonGifFilter : CompressionPredicate {
    override fun apply(path: String): Boolean {
        return if (TextUtils.isEmpty(path)) {
            false
        } else {
            !(path.toLowerCase().endsWith(".gif"))
        }
    }
}
