/*
 * Builds each contribute page's fragment on first request from its MenuEntity. The fragment type
 * is chosen from the entity's layout and type, and the entity is handed to the fragment as its
 * "menuEntity" argument.
 */
package com.drabetro.client.ui.contribute;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.flutter.LocalFlutterFragment;
import com.drabetro.client.ui.shotvideo.ShortVideoChannelFragment;

import java.util.List;

/**
 * One page per channel of the contribute page. Each page is made once and kept, so getItem
 * always answers the page that the pager shows for that position.
 */
public class ContributeMainAdapter extends FragmentPagerAdapter {

    private final List<MenuEntity> menus;
    /**
     * Sized once from the list at construction, so the list must keep that size.
     */
    private final BaseFragment[] fragments;

    public ContributeMainAdapter(Context context, FragmentManager fm, List<MenuEntity> menus) {
        // Only the page on show is resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.menus = menus;
        this.fragments = new BaseFragment[menus.size()];
    }

    @NonNull
    @Override
    public BaseFragment getItem(int position) {
        if (fragments[position] == null) {
            MenuEntity menu = menus.get(position);
            BaseFragment fragment;
            // layout is tested first, so a menu with layout immersive_video and type flutter gets
            // the short video page. Comparing from the constant sends menus with null fields to
            // ChannelFragment.
            if ("immersive_video".equals(menu.layout)) {
                fragment = new ShortVideoChannelFragment();
            } else if ("flutter".equals(menu.type)) {
                fragment = new LocalFlutterFragment();
            } else {
                fragment = new ChannelFragment();
            }
            Bundle args = new Bundle();
            args.putSerializable("menuEntity", menu);
            // The arguments are set before the fragment is first handed to the pager.
            fragment.setArguments(args);
            fragments[position] = fragment;
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return menus.size();
    }
}
