/*
 * Adds a presenter to BaseFragment; because initData runs from onCreate, the presenter exists and
 * is attached before initView runs.
 */
package com.drabetro.client.base;

import androidx.viewbinding.ViewBinding;

/** A client page with a presenter, made by createPresenter and attached to this page as its view. */
public abstract class BaseMvpFragment<VB extends ViewBinding, P extends IBasePresenter> extends BaseFragment<VB> {

    protected P mPresenter;

    protected abstract P createPresenter();

    /** Pages may call this more than once; the presenter is made only the first time. */
    @Override
    protected void initData() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
            // The page itself is handed over as the view the presenter answers.
            mPresenter.attachView(this);
        }
    }
}
