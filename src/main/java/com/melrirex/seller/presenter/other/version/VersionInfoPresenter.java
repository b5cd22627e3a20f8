/*
 * Contract for requesting version information through versionInfo with a params map.
 */
package com.melrirex.seller.presenter.other.version;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface VersionInfoPresenter extends BasePresenter {
    void versionInfo(Map<String, Object> params);
}
