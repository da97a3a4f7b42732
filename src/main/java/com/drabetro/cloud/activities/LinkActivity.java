/*
 * initView sets the title and adds the fragment, then the screen waits for the fragment's share
 * callback. A successful result stores the share data, sets the title-bar button's visibility and
 * has the fragment refresh its bottom bar. Tapping the button opens the share sheet built from the
 * stored data.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.ShareEntity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.iybtvcn.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * A web page screen: the "title" extra over a LinkFragment that gets all the extras as its
 * arguments. Once the page gives its share info, the bottom bar shares it, and so does the title
 * bar unless "isShareVisi" is false.
 */
public class LinkActivity extends BaseActivity implements LinkFragment.ShareResultListener {

    private LinkFragment linkFragment;
    private TextView shareView;
    private ShareEntity shareEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TextView) findView(R.id.link_title)).setText(getIntent().getStringExtra("title"));
        shareView = (TextView) findView(R.id.link_share);
        shareView.setOnClickListener(this);
        linkFragment = new LinkFragment();
        // Passing the whole extras bundle means any extra this screen was opened with also reaches
        // the fragment as an argument.
        linkFragment.setArguments(getIntent().getExtras());
        linkFragment.setShareListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.link_container, linkFragment).commit();
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onShareResult(boolean isSuccess, ShareEntity info) {
        if (isSuccess) {
            shareEntity = info;
            // An unsuccessful result changes nothing, so the button stays as it was.
            shareView.setVisibility(getIntent().getBooleanExtra("isShareVisi", true) ? View.VISIBLE : View.GONE);
            linkFragment.refreshBottomView();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the share button has this listener, so any click here starts a share.
        OnekeyShare share = new OnekeyShare();
        share.setTitle(shareEntity.getTitle());
        share.setUrl(shareEntity.getUrl());
        share.setImageUrl(shareEntity.getImage());
        share.setText(shareEntity.getContent());
        share.show(this);
    }
}
