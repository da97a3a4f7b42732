/*
 * Binds the contribute page layout: a FrameLayout holding the tab indicator in a frame of its own
 * and a container for the news pages. inflate builds the views, bind collects the three by id, and
 * the page keeps the result and shows getRoot.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.drabetro.client.R;
import com.drabetro.client.view.magicindicator.TabMagicIndicator;

/** View binding of layout fragment_contribute, written as the generated ones are. */
public final class FragmentContributeBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final FrameLayout flMagicIndicator;
    public final TabMagicIndicator magicIndicator;
    public final FrameLayout newsContainer;

    private FragmentContributeBinding(FrameLayout rootView, FrameLayout flMagicIndicator, TabMagicIndicator magicIndicator, FrameLayout newsContainer) {
        this.rootView = rootView;
        this.flMagicIndicator = flMagicIndicator;
        this.magicIndicator = magicIndicator;
        this.newsContainer = newsContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentContributeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then adding the view gives the same result as attaching it, and
        // every path still goes through bind.
        View root = inflater.inflate(R.layout.fragment_contribute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentContributeBinding bind(View root) {
        // Each view is looked up once; an id missing from the layout leaves its field null, and a
        // root that is not a FrameLayout throws on the cast.
        return new FragmentContributeBinding((FrameLayout) root, root.findViewById(R.id.flMagicIndicator),
                root.findViewById(R.id.magicIndicator), root.findViewById(R.id.newsContainer));
    }
}
