/*
 * Presenters receive their page through attachView and reply through it.
 */
package com.drabetro.client.base;

/** A presenter: it answers through the view it is attached to. */
public interface IBasePresenter {
    void attachView(Object view);
}
