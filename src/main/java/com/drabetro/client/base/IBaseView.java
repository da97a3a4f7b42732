/*
 * The calls a presenter makes on any page: a connectivity check and the loading indicator.
 */
package com.drabetro.client.base;

/** What every MVP page answers to its presenter. */
public interface IBaseView {
    boolean isNetworkConnected();

    void showLoading();

    void hideLoading();
}
