/*
 * Callback contract through which each presenter here reports request start, request finish and
 * error text to its view.
 */
package com.melrirex.seller.presenter;

public interface BaseListener {

    void showError(String msg);

    void onRequestStart();

    void onRequestFinish();
}
