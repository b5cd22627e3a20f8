/*
 * Turns views, resources, Base64 text, remote URLs and QR content into bitmaps, and reads QR text
 * back out of a bitmap. It also overlays a logo, saves a bitmap as a JPEG under picPath, and reads
 * a local video's duration and a frame. The Base64, QR, Glide and video methods catch their
 * decoding or loading errors, print the stack trace and return null or 0, so callers check the
 * result rather than catch.
 */
package com.melrirex.seller.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Bitmaps: from views, resources, URLs, Base64 text and QR codes; saving them to the picture folder. */
public class ConvertUtil {
    /** The picture folder below the external storage root. */
    public static final String picPath = "/seller";

    public static Bitmap createBitmapByView(View view) {
        // Uses the view's current size, so the view must already be laid out; a width or height of
        // 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first so transparent parts of the view come out white rather than clear.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap createBitmapByResourse(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Decodes a Base64 image (a "data:image/...;base64," prefix is allowed); null when it is not one. */
    public static Bitmap stringToBitmap(String string) {
        try {
            // Keeps only what follows the first comma, dropping a header such as
            // "data:image/png;base64,".
            String data = string.contains(",") ? string.substring(string.indexOf(',') + 1) : string;
            // Malformed Base64 throws IllegalArgumentException, caught below; valid Base64 that is
            // not an image makes decodeByteArray return null instead.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap stringtoBitmap(String string) {
        return stringToBitmap(string);
    }

    /** The text of the QR code in the bitmap, or null when none is found. */
    public static String getQrText(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the pixels row by row, with the width as stride, into the array that ZXing's
        // luminance source reads.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new HashMap<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            // ZXing reports "no code found" and checksum or format problems by throwing, so each
            // of these ends as null.
            e.printStackTrace();
            return null;
        }
    }

    /** A black-on-white QR code of the content, width x height pixels. */
    public static Bitmap generateBitmap(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps the quiet zone around the code narrow, leaving more of the bitmap
        // for the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: (x, y) is at y * width + x, so (2, 1) in a 100-wide image
                    // is index 102.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The code with the logo drawn in its middle at a fifth of its width. */
    public static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null || logo == null) {
            return src;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        // Scales the logo to a fifth of the code's width: a 500-pixel code with a 200-pixel logo
        // gives 500 / 5 / 200 = 0.5, drawing the logo 100 pixels wide.
        float scale = srcWidth * 1.0f / 5 / logo.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the centre, then drawing the logo centred at full size, keeps the shrunken
        // logo centred; src itself is left unchanged.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logo.getWidth()) / 2f, (srcHeight - logo.getHeight()) / 2f, null);
        return bitmap;
    }

    /** Loads the image at url; call it off the main thread. Null when it can't be loaded. */
    public static Bitmap getBitmap(Context context, String url) {
        try {
            // submit().get() blocks until Glide has the bitmap, which is why the main thread must
            // be avoided.
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves the bitmap as a JPEG in the picture folder and adds it to the gallery. */
    public static void saveMyBitmap(Context context, Bitmap bitmap, String fileName) {
        // The folder is created when missing, below the shared external storage root.
        File dir = new File(Environment.getExternalStorageDirectory(), picPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The media scan broadcast lets gallery apps list the new file without a full rescan.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(context, "图片保存至：" + picPath + "/" + fileName, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure from opening the file to compressing ends here, before the broadcast.
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** The length of a local video in seconds. */
    public static long getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is in milliseconds and integer division drops the rest, so 125900 gives
            // 125; missing metadata gives 0.
            return ms == null ? 0 : Long.parseLong(ms) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // Released on every path; its own errors are swallowed so they cannot replace the
                // returned value.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The first frame of a local video. */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Without a time argument the platform picks a representative frame, and it may return
            // null when none can be retrieved.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
