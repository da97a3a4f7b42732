/*
 * Turns a list of menu children into a row of pager fragments, one for each child with a non-empty
 * type. The fragment class and its argument bundle are chosen from the child's type and, for "app"
 * children, from its app id. The constructor builds the first list. addChild, removeChild and
 * setChildren stage a new list in pendingFragments, and refreshFragments swaps it in and notifies
 * the pager; because getItemPosition returns POSITION_NONE, the pager then rebuilds every page.
 * Subclasses change the fragment classes only through the four factory hooks, and titles and item
 * ids are read from children at the same positions as the fragments.
 */
package com.drabetro.cloud.adapters;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.fragments.BrokeTabFragment;
import com.drabetro.cloud.consult.fragment.ConsultTwoTabFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.IndividuationFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.LocalFragment;
import com.drabetro.cloud.fragments.NewsItemFragment;
import com.drabetro.cloud.fragments.PersonalFragment;
import com.drabetro.cloud.fragments.PoliticianFragment;
import com.drabetro.cloud.fragments.ReadmeFragment;
import com.drabetro.cloud.fragments.ServiceFragment;
import com.drabetro.cloud.fragments.TvBroadcastFragment;
import com.drabetro.cloud.officialaccount.fragment.PublicPlatformFragment;
import com.drabetro.cloud.wechatandweibo.fragment.TwoWeiFragment;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NewsPageAdapter extends LazyFragmentPagerAdapter {

    /**
     * The list the pager reads; refreshFragments replaces it as a whole.
     */
    protected List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Staging list for edits; when empty, the next add or remove starts from a copy of fragments,
     * so several edits can pile up before one refresh.
     */
    protected List<BaseFragment> pendingFragments = new ArrayList();
    protected List<MenuChildEntity> children;
    protected String sourceName;
    protected LinkFragment.RefreshCallback linkListener;
    /**
     * Only affects the isInSecondMenu and hideNav flags computed in createFragment, and only for
     * fragments created after it is set.
     */
    private MenuEntity menuEntity;

    public NewsPageAdapter(FragmentManager fm, List<MenuChildEntity> children, String sourceName, LinkFragment.RefreshCallback linkListener) {
        super(fm);
        // A null list becomes a new empty list; a non-null list is kept by reference, so addChild
        // and removeChild also change the caller's list.
        this.children = (children == null ? new ArrayList<>() : children);
        this.linkListener = linkListener;
        this.sourceName = sourceName;
        // Runs before setMenuEntity can be called, so the first fragments always get false for the
        // second-menu flags.
        buildFragments();
    }

    public List<MenuChildEntity> getChildrenCopy() {
        // A LinkedList snapshot, so the caller can edit it without touching the adapter's list.
        return new LinkedList(this.children);
    }

    public ArrayList<MenuChildEntity> getChildren() {
        // The cast works only while children is an ArrayList, which holds after the null default
        // or setChildren; otherwise it depends on the list the caller passed in.
        return (ArrayList) children;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position falls back to the first child's title; with no children the
        // fallback throws as well.
        try {
            return children.get(position).getName();
        } catch (Exception ex) {
            return children.get(0).getName();
        }
    }

    @Override
    public String getItemId(int position) {
        // Joins menu id, content id, site id and name with no separator, e.g. 12, 5, 3, "News"
        // gives "1253News"; with no children the position itself is the id.
        if (children != null && !children.isEmpty()) {
            MenuChildEntity child = children.get(position);
            return "" + child.getMenuid() + child.getContentId() + child.getSiteid()+child.getName();
        }

        return "" + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as stale, so after notifyDataSetChanged the pager asks getItem
        // for every page again.
        return POSITION_NONE;
    }

    /**
     * Returns false rather than throwing for a position past the end or a null child.
     */
    public boolean isLinkAt(int position) {
        return children != null &&
                children.size() > position &&
                children.get(position) != null &&
                "link".equals(children.get(position).getType());
    }

    /**
     * Unlike isLinkAt, this expects the child and its type to be non-null and the position to lie
     * within fragments too.
     */
    public void reloadLinkAt(int position) {
        if (children.size() > position
                && children.get(position).getType().equals("link")
                && fragments.get(position) != null) {
            fragments.get(position).reloadWebView();
        }
    }

    public void setMenuEntity(MenuEntity menuEntity) {
        this.menuEntity = menuEntity;
    }

    /**
     * Returns null for a null child. "media" gets only its menu id, "link" only its url, "app"
     * pages 10018, 10002 and 10015 no entity, and every other page the whole child as "entity".
     * Every fragment built here also gets "pageSource" and the link callback.
     */
    protected BaseFragment createFragment(MenuChildEntity child) {
        if (child == null) {
            return null;
        }
        Bundle args = new Bundle();
        BaseFragment fragment = null;
        if (child.getType().equals("media")) {
            args.putInt("menu_id", child.getMenuid());
            fragment = new ReadmeFragment();
        } else if (child.getType().equals("link")) {
            args.putString("url", child.getUrl());
            // True only when a menu entity is set, reports children, and has a non-empty submenu.
            args.putBoolean("isInSecondMenu", menuEntity != null && menuEntity.isHaschild() && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0);
            fragment = new LinkFragment();
        } else if (child.getType().equals("stream")) {
            args.putSerializable("entity", child);
            args.putBoolean("isInSecondMenu", menuEntity != null && menuEntity.isHaschild() && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0);
            fragment = new TvBroadcastFragment();
        } else if (child.getType().equals("lbs")) {
            args.putSerializable("entity", child);
            fragment = createFragmentByType(child.getType());
        } else if (child.getType().equals("individualization")) {
            args.putSerializable("entity", child);
            fragment = createFragmentByType(child.getType());
        } else if (child.getType().equals("individual2")) {
            args.putSerializable("entity", child);
            fragment = createIndividualFragment();
        } else if (child.getType().equals("app")) {
            // Unlisted app ids fall through to the default hook with a null type, i.e. a plain
            // news item page.
            switch (child.getAppid()) {
                case 209:
                case 213:
                    args.putSerializable("entity", child);
                    args.putBoolean("isInSecondMenu", menuEntity != null && menuEntity.isHaschild() && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0);
                    fragment = new TvBroadcastFragment();
                    break;
                case 212:
                    args.putSerializable("entity", child);
                    fragment = new ServiceFragment();
                    break;
                case 308:
                    args.putSerializable("entity", child);
                    fragment = new PublicPlatformFragment();
                    break;
                case 400:
                    args.putSerializable("entity", child);
                    fragment = new PoliticianFragment();
                    break;
                case 210:
                    args.putSerializable("entity", child);
                    args.putBoolean("isInSecondMenu", menuEntity != null && menuEntity.isHaschild() && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0);
                    fragment = new BrokeTabFragment();

                    break;

                case 10018:

                    // This page always hides its back button and hides its navigation under the
                    // same second-menu test used elsewhere.
                    args.putBoolean("hideBack", true);
                    args.putBoolean("hideNav", menuEntity != null && menuEntity.isHaschild() && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0);
                    fragment = createTwoWeiFragment();
                    break;

                case 10002:
                case 10015:
                    // Consult pages get only the child's name as a title, with no entity.
                    args.putString("title", child.getName());
                    args.putBoolean("isInSecondMenu", menuEntity != null && menuEntity.isHaschild() && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0);
                    fragment = createConsultFragment();
                    break;
                default:
                    args.putSerializable("entity", child);
                    fragment = createFragmentByType(null);
            }
        } else {
            args.putSerializable("entity", child);
            fragment = createFragmentByType(null);
        }
        if (fragment != null) {
            // For example, sourceName "Home" and child "Sports" give "Home/Sports"; an empty
            // sourceName gives just "Sports".
            args.putString("pageSource", StringUtils.isEmpty(sourceName) ? child.getName() : sourceName + "/" + child.getName());
            fragment.setArguments(args);
            fragment.setChangeViewByLink(linkListener);
        }
        return fragment;
    }

    protected BaseFragment createConsultFragment() {
        return new ConsultTwoTabFragment();
    }

    protected BaseFragment createIndividualFragment() {
        return new IndividuationFragment();
    }

    protected BaseFragment createTwoWeiFragment() {
        return new TwoWeiFragment();
    }

    /**
     * Children that are null or have an empty type are skipped, so fragments can end up shorter
     * than children.
     */
    private void buildFragments() {
        fragments.clear();
        for (MenuChildEntity child : children) {
            if (child == null || StringUtils.isEmpty(child.getType())) {
                continue;
            }
            fragments.add(createFragment(child));
        }
    }

    /**
     * Removes every child whose menu id matches, along with the staged fragment at the same index,
     * which assumes the two lists line up; child must be non-null.
     */
    public void removeChild(MenuChildEntity child) {
        if (pendingFragments.isEmpty()) {
            pendingFragments = new ArrayList<>(fragments);
        }
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                if (child.getMenuid() == children.get(i).getMenuid()) {
                    children.remove(i);
                    // remove(int) drops by index, keeping the staged fragments in step with
                    // children.
                    pendingFragments.remove(i);
                    // The next entry has moved to i.
                    i--;
                }
            }
            // The refresh runs even when nothing matched, so all pages are rebuilt anyway.
            refreshFragments();
        }
    }

    /**
     * Applies the same filter as buildFragments, so a null child or one with an empty type changes
     * nothing.
     */
    public void addChild(MenuChildEntity child) {
        if (child == null || StringUtils.isEmpty(child.getType())) {
            return;
        }
        if (pendingFragments.isEmpty()) {
            pendingFragments = new ArrayList<>(fragments);
        }
        // The new fragment uses whatever menuEntity is set at this moment.
        pendingFragments.add(createFragment(child));
        children.add(child);
        refreshFragments();
    }

    public void setChildren(List<MenuChildEntity> children) {
        // Unlike the constructor this copies the list, so later edits don't reach the caller's
        // list; all fragments are then rebuilt from scratch.
        this.children = (children == null ? new ArrayList<>() : new ArrayList<>(children));
        this.pendingFragments.clear();
        for (MenuChildEntity child : this.children) {
            if (child == null || StringUtils.isEmpty(child.getType())) {
                continue;
            }
            BaseFragment fragment = createFragment(child);
            if (fragment != null) {
                pendingFragments.add(fragment);
            }
        }
        refreshFragments();
    }

    /**
     * Copies pendingFragments into fragments and clears the staging list; called with nothing
     * staged, it leaves the pager with no pages.
     */
    public void refreshFragments() {
        if (fragments != null) {
            fragments = new ArrayList<>(pendingFragments);
            pendingFragments.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The default hook: "lbs" gives LocalFragment, "individualization" gives PersonalFragment, and
     * anything else, null included, gives NewsItemFragment.
     */
    protected BaseFragment createFragmentByType(String type) {
        if ("lbs".equals(type)) {
            return new LocalFragment();
        } else if ("individualization".equals(type)) {
            return new PersonalFragment();
        }
        return new NewsItemFragment();
    }
}
