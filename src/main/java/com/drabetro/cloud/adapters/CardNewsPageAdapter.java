/*
 * Supplies the card-template fragment classes for the news pager. It reuses NewsPageAdapter's
 * whole mapping from menu children to fragments and only changes which classes back the "lbs",
 * "individualization" and default types.
 */
package com.drabetro.cloud.adapters;

import android.support.v4.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.CardLocalFragment;
import com.drabetro.cloud.fragments.CardNewsItemFragment;
import com.drabetro.cloud.fragments.CardPersonalFragment;
import com.drabetro.cloud.fragments.LinkFragment;

import java.util.List;

public class CardNewsPageAdapter extends NewsPageAdapter {

    public CardNewsPageAdapter(FragmentManager fm, List<MenuChildEntity> children, String sourceName, LinkFragment.RefreshCallback linkListener) {
        super(fm, children, sourceName, linkListener);
    }

    /**
     * The base createFragment calls this with "lbs", with "individualization", and with null for
     * every other type; null falls through to CardNewsItemFragment.
     */
    @Override
    protected BaseFragment createFragmentByType(String type) {
        if ("lbs".equals(type)) {
            return new CardLocalFragment();
        }else if ("individualization".equals(type)){
            return new CardPersonalFragment();
        }
        return new CardNewsItemFragment();
    }
}
