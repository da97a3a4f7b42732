/*
 * Gives client pages a fixed set-up order. onCreate saves the host activity and calls initData
 * once per fragment instance, before any view exists. Each onCreateView inflates the binding by
 * reflection from the VB type argument, and onViewCreated then calls initView and afterInitView,
 * which run again whenever the view is rebuilt.
 */
package com.drabetro.client.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The client pages' base: initData runs once per fragment (in onCreate); for each view, the
 * binding is made from the VB type argument through its static inflate, then initView and
 * afterInitView run.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    protected VB viewBinding;
    protected FragmentActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached, which it always is by onCreate.
        activity = requireActivity();
        initData();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // attachToParent is false because the fragment manager adds the returned root to the
            // container itself.
            viewBinding = (VB) bindingClass().getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a binding class without that static inflate, ends in
            // an IllegalStateException.
            throw new IllegalStateException(e);
        }
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        afterInitView();
    }

    /** The first ViewBinding class among the type arguments up the class hierarchy. */
    private Class<?> bindingClass() {
        // E.g. for a page declared as extends BaseMvpFragment<PageBinding, PagePresenter>, the
        // first argument is a ViewBinding class and is returned. A type variable is not a Class,
        // so a superclass that passes VB along is skipped and the search goes up.
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        throw new IllegalStateException("no ViewBinding type argument on " + getClass());
    }

    protected abstract void initView();

    protected void initData() {
    }

    protected void afterInitView() {
    }

    /** The page's tab was left. */
    public void onTabPauseFragment() {
    }

    /** The page's tab was shown again. */
    public void onTabResumeFragment() {
    }
}
