/*
 * Starts an upload with header values and a map from form field name to image file.
 */
package com.melrirex.seller.presenter.other.imageUpload;

import com.melrirex.seller.presenter.BasePresenter;

import java.io.File;
import java.util.Map;

/**
 * 图片上传
 */

public interface ImageUploadPresenter extends BasePresenter {
    void uploadImage(Map<String,Object> head, Map<String, File> img);
}
