/*
 * initData builds both page fragments with the room's arguments before initView hands them to a
 * FragmentPagerAdapter, so the array is full before the pager asks for pages. Tab taps, swipes and
 * the first selection all end in selectTab, which recolours the tabs. The chat fragment reports
 * back through setNewMessageTip.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.fragments.LiveChatFragment;
import com.drabetro.cloud.fragments.LiveRelatedContent;
import com.drabetro.cloud.listener.ChatLoadListener;
import com.drabetro.iybtvcn.R;

import java.util.Arrays;

/**
 * A live room (extras "liveId" int, "shareSiteId"): its related content and its chat as pages
 * under tabs, numbered from 1 as the tabs read. The chat marks its tab when new messages come.
 */
public class LiveRoomActivity extends BaseActivity implements ChatLoadListener {

    private final Fragment[] pages = new Fragment[2];
    private LiveChatFragment chatFragment;
    private TextView[] tabs;
    private ViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.live_room;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        chatFragment = new LiveChatFragment();
        chatFragment.setChatListener(this);
        // The related content page
        pages[0] = new LiveRelatedContent();
        // The same chat instance sits in the array and in the field, which the page listener
        // compares against.
        pages[1] = chatFragment;
        for (Fragment page : pages) {
            // Each page gets its own Bundle; liveId is 0 when the extra is missing.
            Bundle bundle = new Bundle();
            bundle.putInt("liveId", getIntent().getIntExtra("liveId", 0));
            bundle.putString("shareSiteId", getIntent().getStringExtra("shareSiteId"));
            page.setArguments(bundle);
        }
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{(TextView) findView(R.id.live_tab_related), (TextView) findView(R.id.live_tab_chat)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        pager = (ViewPager) findView(R.id.live_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt fragments. The adapter asks for a position only when the
                // manager has no fragment for it yet.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Opening the chat shows its newest messages and clears its mark.
                if (pages[position] == chatFragment) {
                    chatFragment.scrollToTop();
                }
            }
        });
        // Setting the adapter does not fire onPageSelected for the first page, so page 0's tab is
        // coloured here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets the first colour and every other tab the second.
            tabs[i].setTextColor(i == position ? 0xffe53935 : 0xff666666);
        }
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        // The tabs are the only views with this listener, so indexOf gives 0 or 1. Moving the
        // pager then fires the page listener above.
        pager.setCurrentItem(Arrays.asList(tabs).indexOf(v));
    }

    @Override
    public void setNewMessageTip(int page, boolean show) {
        // Page 1 marks the first tab and page 2 the second; false clears the drawable.
        tabs[page - 1].setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? R.drawable.live_new_tip : 0, 0);
    }

    @Override
    public void onMessagesLoaded(String[] texts) {
        // The room has no player to show the texts over.
    }
}
