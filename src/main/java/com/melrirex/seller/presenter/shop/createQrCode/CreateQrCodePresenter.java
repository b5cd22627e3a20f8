/*
 * Contract taking string form parameters and a file map, which the implementation turns into one
 * multipart image part.
 */
package com.melrirex.seller.presenter.shop.createQrCode;

import com.melrirex.seller.presenter.BasePresenter;

import java.io.File;
import java.util.Map;

/**
 * 创建二维码
 */
public interface CreateQrCodePresenter extends BasePresenter {
    void createQrCode(Map<String, String> params, Map<String, File> files);
}
