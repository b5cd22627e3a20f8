// Stands in for Aliyun VOD upload (com.alibaba.sdk.android.vod.upload): there is no VOD server here, so
// start() reports onUploadStarted for each queued file (synchronously, where the app sets its auth) and
// then onUploadFailed on the main thread; resumeWithAuth fails the same way.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    static final String CODE = "ServiceUnavailable";
    static final String MESSAGE = "no VOD upload server in this build";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private UploadFileInfo current;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    /**
     * The region is ignored in this stub, whereas the Aliyun client uploads through the region set
     * here.
     */
    @Override
    public void setRegion(String region) {
    }

    /**
     * This is ignored as well, whereas the Aliyun client records progress so that an interrupted
     * upload can resume.
     */
    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void clearFiles() {
        files.clear();
        current = null;
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setAuth(uploadAuth, uploadAddress);
    }

    @Override
    public void start() {
        for (UploadFileInfo info : files) {
            if (!UploadFileInfo.INIT.equals(info.getStatus())) continue;
            info.setStatus(UploadFileInfo.UPLOADING);
            current = info;
            if (callback != null) callback.onUploadStarted(info);
            fail(info);
        }
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        if (current == null) return;
        current.setAuth(uploadAuth, current.getUploadAddress());
        current.setStatus(UploadFileInfo.UPLOADING);
        fail(current);
    }

    private void fail(final UploadFileInfo info) {
        main.post(() -> {
            info.setStatus(UploadFileInfo.FAILURE);
            if (callback != null) callback.onUploadFailed(info, CODE, MESSAGE);
        });
    }
}
