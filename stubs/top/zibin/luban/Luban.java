// Stands in for Luban (top.zibin:Luban): compresses images into a target folder with BitmapFactory + Bitmap.compress.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        /** Files of at most this many KB are handed back as they are. */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        /** A path the predicate refuses is handed back uncompressed. */
        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final File file : files) {
                main.post(() -> { if (listener != null) listener.onStart(); });
                new Thread(() -> {
                    try {
                        final File out = compress(file);
                        main.post(() -> { if (listener != null) listener.onSuccess(out); });
                    } catch (final Throwable e) {
                        main.post(() -> { if (listener != null) listener.onError(e); });
                    }
                }, "luban").start();
            }
        }

        private File compress(File file) throws Exception {
            if (file == null) throw new IllegalArgumentException("no file to compress");
            String path = file.getAbsolutePath();
            if (predicate != null && !predicate.apply(path)) return file;
            if (file.length() <= ignoreKb * 1024L) return file;

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IllegalArgumentException("not an image: " + path);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= MAX_SIDE) opts.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) throw new IllegalArgumentException("cannot decode " + path);

            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!dir.exists() && !dir.mkdirs()) throw new IllegalStateException("cannot create " + dir);
            // A .png source is written as PNG here, while the library writes JPEG unless told to
            // keep alpha; this stub also applies no EXIF rotation.
            boolean png = path.toLowerCase().endsWith(".png");
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + (png ? ".png" : ".jpg"));
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
