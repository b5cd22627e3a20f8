package com.melrirex.seller.upload;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only its VOD upload settings are used: the goods editors configure their VODUploadClient with
 * them. Nothing starts this screen.
 */
public class MultiUploadActivity extends AppCompatActivity {
    public static final String VOD_REGION = "cn-shanghai";
    public static final boolean VOD_RECORD_UPLOAD_PROGRESS_ENABLED = true;
}
