/*
 * Callback that receives the ImageUploadModel returned once the upload succeeds.
 */
package com.melrirex.seller.presenter.other.imageUpload;

import com.melrirex.seller.model.other.ImageUploadModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 图片上传
 */

public interface ImageUploadListener extends BaseListener {
    void getData(ImageUploadModel data);
}
