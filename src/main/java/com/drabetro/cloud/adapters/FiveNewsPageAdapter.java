/*
 * Supplies the "Five" template fragments for the news pager. It keeps NewsPageAdapter's dispatch
 * on type and app id and overrides all four of its factory hooks, so lbs, individualization,
 * default news items, consult tabs, "individual2" pages and app 10018 get the Five classes.
 */
package com.drabetro.cloud.adapters;

import android.support.v4.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.fragment.FiveConsultTabFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.FiveIndividuationFragment;
import com.drabetro.cloud.fragments.FiveLocalFragment;
import com.drabetro.cloud.fragments.FiveNewsItemFragment;
import com.drabetro.cloud.fragments.FivePersonalFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.wechatandweibo.fragment.FiveTwoWeiFragment;

import java.util.List;

public class FiveNewsPageAdapter extends NewsPageAdapter {

    public FiveNewsPageAdapter(FragmentManager fm, List<MenuChildEntity> children, String sourceName, LinkFragment.RefreshCallback linkListener) {
        super(fm, children, sourceName, linkListener);
    }

    @Override
    protected BaseFragment createFragmentByType(String type) {
        if ("lbs".equals(type)) {
            return new FiveLocalFragment();
        }else if ("individualization".equals(type)){
            return new FivePersonalFragment();
        }
        return new FiveNewsItemFragment();
    }

    @Override
    protected BaseFragment createConsultFragment() {
        return new FiveConsultTabFragment();
    }

    @Override
    protected BaseFragment createIndividualFragment() {
        return new FiveIndividuationFragment();
    }

    @Override
    protected BaseFragment createTwoWeiFragment() {
        return new FiveTwoWeiFragment();
    }
}
