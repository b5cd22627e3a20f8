package com.melrirex.seller;

import androidx.databinding.BindingBuildInfo;

/**
 * This empty class is used to trigger the generation of {@link androidx.databinding.DataBinderMapper}.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
