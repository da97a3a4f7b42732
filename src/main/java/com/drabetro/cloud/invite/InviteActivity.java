/*
 * Switches between the invite-others page, a plain view in the layout, and a content area hosting
 * the two fragments. The fragments are made once and reused, so each keeps its state across tab
 * changes. The member's own code is fetched once after the views are set up and goes both to the
 * code field and to the input page. Both fragments hold this activity as their listener, so they
 * can return to the invite-others page.
 */
package com.drabetro.cloud.invite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.iybtvcn.R;

/**
 * Invitations in three pages: inviting others with the member's own code (first), entering a
 * code (InputInviteFragment) and my invitations (InviteRecordFragment).
 */
public class InviteActivity extends BaseActivity implements InviteActionListener {
    private InputInviteFragment inputFragment;
    private InviteRecordFragment recordFragment;
    private View invitePage, content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        inputFragment = new InputInviteFragment();
        inputFragment.setInviteActionListener(this);
        recordFragment = new InviteRecordFragment();
        recordFragment.setInviteActionListener(this);
    }

    @Override
    protected void initView() {
        invitePage = findView(R.id.invite_page);
        content = findView(R.id.invite_content);
        findView(R.id.invite_tab_invite).setOnClickListener(this);
        findView(R.id.invite_tab_input).setOnClickListener(this);
        findView(R.id.invite_tab_record).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        final TextView codeView = (TextView) findView(R.id.invite_my_code);
        // On success the code is shown and given to the input page; on failure the message takes
        // the code's place and the input page gets no code.
        CTMediaCloudRequest.getInstance().requestMyInviteCode(AccountUtils.getMemberId(this), String.class, new CmsSubscriber<String>(this) {
            @Override
            public void onSuccess(String code) {
                codeView.setText(code);
                inputFragment.setOwnInviteCode(code);
            }

            @Override
            public void onFailure(String message) {
                codeView.setText(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_tab_invite:
                goToInvite();
                break;
            case R.id.invite_tab_input:
                showPage(inputFragment, recordFragment);
                break;
            case R.id.invite_tab_record:
                showPage(recordFragment, inputFragment);
                break;
        }
    }

    @Override
    public void goToInvite() {
        // Only toggles visibility; the fragments stay added, just hidden under the gone content
        // area.
        invitePage.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    /** Shows page, added the first time it is shown, over the other page. */
    private void showPage(Fragment page, Fragment other) {
        invitePage.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides the other page only once it exists; a tab never tapped has nothing to hide.
        if (other.isAdded()) {
            transaction.hide(other);
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            // The first visit adds the page; later visits only show it, keeping its views and
            // state.
            transaction.add(R.id.invite_content, page);
        }
        // Runs the transaction at once, so isAdded is already true on the next tap, and doesn't
        // throw when a tap comes after the state was saved.
        transaction.commitNowAllowingStateLoss();
    }
}
