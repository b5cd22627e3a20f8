/*
 * Saves a bitmap as a JPEG at quality 80 to external storage root + ConvertUtil.picPath + "/" +
 * goodsId + "/" + fileName, creating the folder when needed. It then shows a toast with the folder
 * path and broadcasts a media-scan intent so the gallery indexes the new file. The storage root is
 * fixed when the class loads: it is the external storage directory if storage is mounted then,
 * otherwise "/mnt/sdcard".
 */
package com.melrirex.seller.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Describe:文件工具类
 */

public class FlieUtils {
    /***
     * sdcard拓展模块SD卡的绝对路径
     */
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(
            Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() // 获取跟目录
            : "/mnt/sdcard";

    /**
     * Computed once at class load from the root above, so it does not change if storage is mounted
     * later.
     */
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + ConvertUtil.picPath + "/";

    /**
     * Function: 将图片保存到SD卡
     * 文件的路径为 SAVE_REAL_PATH + goodsId + "/" + fileName
     */
    public static void saveFile(Bitmap bm, String fileName, String goodsId, Context context) throws IOException {
        //----------------1.目录--------------------
        String subForder = SAVE_REAL_PATH + goodsId;
        File foder = new File(subForder);
        if (!foder.exists()) {
            foder.mkdirs();
        }

        //-----------------2.图片---------------------
        File myCaptureFile = new File(subForder, fileName);
        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
        }
        // FileOutputStream truncates an existing file, so saving twice with the same goodsId and
        // fileName overwrites the first image.
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        try {
            //80->图片的质量（共100）
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            // Closing in finally releases the file even when compress or flush throws. The
            // IOException still reaches the caller, and the toast and broadcast are then skipped.
            bos.close();
        }
        // The toast leaves out the storage root. For goodsId "42" it shows picPath + "/42".
        Toast.makeText(context, "图片保存至：" + ConvertUtil.picPath+"/"+goodsId, Toast.LENGTH_LONG).show();
        //发送广播，通知图库更新
        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan intent points at the exact file just written, not at its folder.
        intentBc.setData(Uri.fromFile(myCaptureFile));
        context.sendBroadcast(intentBc);
    }
}
