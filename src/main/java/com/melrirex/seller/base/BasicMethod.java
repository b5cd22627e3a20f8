package com.melrirex.seller.base;

/**
 * Shared contract: getResourceId returns the layout resource id that gets inflated.
 */
public interface BasicMethod {
    int getResourceId();
}
