// Stands in for Aliyun VOD upload (com.alibaba.sdk.android.vod.upload.model): one queued file and its state.
// Endpoint, bucket and object stay null: they would come from the server, which is absent here.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
    public static final String INIT = "INIT", UPLOADING = "UPLOADING", FAILURE = "FAILURE";

    private final String filePath;
    private final VodInfo vodInfo;
    private String status = INIT, uploadAuth, uploadAddress, endpoint, bucket, object;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() { return filePath; }

    public VodInfo getVodInfo() { return vodInfo; }

    public String getEndpoint() { return endpoint; }

    public String getBucket() { return bucket; }

    public String getObject() { return object; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getUploadAddress() { return uploadAddress; }

    public void setAuth(String uploadAuth, String uploadAddress) {
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
    }
}
