// Stands in for ShareSDK (cn.sharesdk.framework): a share target. No WeChat/Alipay client can be
// reached from this build, so share() and showUser() report onError on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int SHARE_IMAGE = 4;
    static final int ACTION_USER_INFO = 8, ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener platformActionListener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.platformActionListener = listener;
    }

    /**
     * The params are ignored here, whereas ShareSDK hands them to the target's client. The
     * listener is read when this is called, so a listener set afterwards never hears about this
     * call.
     */
    public void share(ShareParams params) {
        fail(ACTION_SHARE, "cannot share to " + name + ": no share client in this build");
    }

    /** Signs in and reads the user's profile; the account argument may be null. */
    public void showUser(String account) {
        fail(ACTION_USER_INFO, "cannot sign in with " + name + ": no client in this build");
    }

    private void fail(final int action, String message) {
        final PlatformActionListener l = platformActionListener;
        final Throwable error = new IllegalStateException(message);
        new Handler(Looper.getMainLooper()).post(() -> { if (l != null) l.onError(this, action, error); });
    }

    public static class ShareParams {
        private int shareType;
        private Bitmap imageData;
        private String imageUrl, title, text, url;

        public int getShareType() { return shareType; }

        public void setShareType(int shareType) { this.shareType = shareType; }

        public Bitmap getImageData() { return imageData; }

        public void setImageData(Bitmap imageData) { this.imageData = imageData; }

        public String getImageUrl() { return imageUrl; }

        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

        public String getTitle() { return title; }

        public void setTitle(String title) { this.title = title; }

        public String getText() { return text; }

        public void setText(String text) { this.text = text; }

        public String getUrl() { return url; }

        public void setUrl(String url) { this.url = url; }
    }
}
