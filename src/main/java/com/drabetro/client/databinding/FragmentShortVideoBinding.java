/*
 * Binds the short video layout: the refresh wrapper and the pager, the loading view, the comment
 * entry, the title bar with its buttons, and the review and rejection banners. Unlike the other
 * bindings, the constructor does every lookup on the root itself, and bind only casts the root and
 * passes it along. inflate builds the tree and then calls bind, and the page reads the fields
 * after that.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.drabetro.client.R;
import com.drabetro.client.view.loading.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of layout fragment_short_video, written as the generated ones are. */
public final class FragmentShortVideoBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final SmartRefreshLayout smartRefreshLayout;
    public final ViewPager2 viewPager;
    public final LoadingView loadingView;
    public final TextView tvSendComment;
    public final RelativeLayout rlTitle;
    public final TextView ivNexts;
    public final TextView ivMoreWhite;
    public final TextView ivMore;
    public final TextView tvIconUnderReview;
    public final TextView tvReasonMoreIcon;
    public final TextView tvIconRejected;
    public final TextView tvRejectReason;
    public final LinearLayout llRejected;
    public final LinearLayout llUnderReview;

    /**
     * Each field is found once by id here; an id missing from the layout leaves that field null,
     * with no error.
     */
    private FragmentShortVideoBinding(FrameLayout root) {
        rootView = root;
        smartRefreshLayout = root.findViewById(R.id.smartRefreshLayout);
        viewPager = root.findViewById(R.id.viewPager);
        loadingView = root.findViewById(R.id.loadingView);
        tvSendComment = root.findViewById(R.id.tvSendComment);
        rlTitle = root.findViewById(R.id.rlTitle);
        ivNexts = root.findViewById(R.id.ivNexts);
        ivMoreWhite = root.findViewById(R.id.ivMoreWhite);
        ivMore = root.findViewById(R.id.ivMore);
        tvIconUnderReview = root.findViewById(R.id.tvIconUnderReview);
        tvReasonMoreIcon = root.findViewById(R.id.tvReasonMoreIcon);
        tvIconRejected = root.findViewById(R.id.tvIconRejected);
        tvRejectReason = root.findViewById(R.id.tvRejectReason);
        llRejected = root.findViewById(R.id.llRejected);
        llUnderReview = root.findViewById(R.id.llUnderReview);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentShortVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the optional attach happens below, once.
        View root = inflater.inflate(R.layout.fragment_short_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentShortVideoBinding bind(View root) {
        // The root must be a FrameLayout, or this cast throws before any lookup runs.
        return new FragmentShortVideoBinding((FrameLayout) root);
    }
}
