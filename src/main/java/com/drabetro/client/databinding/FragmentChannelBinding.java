/*
 * Binds the channel layout, a FrameLayout root with a single text view for the channel. inflate
 * creates the view tree, and bind finds the text view by id.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.drabetro.client.R;

/** View binding of layout fragment_channel, written as the generated ones are. */
public final class FragmentChannelBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final TextView tvChannel;

    private FragmentChannelBinding(FrameLayout rootView, TextView tvChannel) {
        this.rootView = rootView;
        this.tvChannel = tvChannel;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the root is not added twice when attachToParent is set.
        View root = inflater.inflate(R.layout.fragment_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentChannelBinding bind(View root) {
        // Fails with a cast error if the root is not a FrameLayout.
        return new FragmentChannelBinding((FrameLayout) root, root.findViewById(R.id.tvChannel));
    }
}
