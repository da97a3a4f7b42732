/*
 * Shows the current member's invite records as a paged list, 15 per page, with a header holding
 * the total and a table heading. onCreate derives loginState, which initView uses to choose the
 * empty-state image, text and button, and which afterViewInit uses to decide whether to load. Only
 * state 2, logged in with a mobile number, ever loads. Pull-down resets to page 1, and loading
 * more requests the next page until the total count is covered. The empty-state button leads to
 * login or, through the listener, to the invite screen.
 */
package com.drabetro.cloud.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.InviteCodeEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.iybtvcn.R;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

/**
 * 邀请记录
 */
public class InviteRecordFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter> {
    private InviteActionListener listener;
    private View noRecordLayout;
    private PullToRefreshRecyclerView recyclerView;
    private TextView sumView;
    private InviteRecordAdapter adapter;
    private AccountEntity account;
    /**
     * Page to request next. It moves forward only after a successful load.
     */
    private int pageIndex = 1;
    /**
     * 2 means logged in with a mobile number, 3 logged in without one, 4 not logged in. It stays 0
     * until onCreate runs.
     */
    private int loginState;

    @Override
    protected int getLayoutId() {
        return R.layout.invite_record;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
//        隐藏软键盘
        InputMethodManager manager = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard, which may still be open from another invite page.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        noRecordLayout = findView(R.id.invite_no_record_layout);
        recyclerView = (PullToRefreshRecyclerView) findView(R.id.pull_to_recyclerview);
        // Further pages come from scroll loading, and the pull-up gesture is off.
        recyclerView.setScrollLoadEnabled(true);
        recyclerView.setPullLoadEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLastUpdatedLabel("");
        RecyclerViewWithHeaderFooter refreshableView = recyclerView.getRefreshableView();
        int color = ActivityUtils.getThemeColor(currentActivity);
        LinearLayout headerLayout = new LinearLayout(currentActivity);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(currentActivity);
        View sumLayout = inflater.inflate(R.layout.invite_sum_layout, null);
        headerLayout.addView(sumLayout);
        sumView = sumLayout.findViewById(R.id.invite_text_sum);
        sumView.setTextColor(color);
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
        View headerView = LayoutInflater.from(currentActivity).inflate(R.layout.invite_record_table_header, null);
        View itemBg = headerView.findViewById(R.id.invite_table_item_bg);
        // Eight values as x/y pairs for four corners. The first two corners get cornerRadius and
        // the last two are square.
        float[] radii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
        itemBg.setBackground(ShapeUtils.createRectangleGradientDrawable(radii, color));
        headerLayout.addView(headerView);
        refreshableView.addHeaderView(headerLayout);
        adapter = new InviteRecordAdapter(currentActivity);
        refreshableView.setAdapter(adapter);
        //未登录
        int messageRes, buttonTextRes;
        int imageRes;
        // State 4 shows the empty panel right away with a login prompt. The other states set the
        // no-record texts so the panel is ready if loading later finds nothing.
        if (loginState == 4) {
            noRecordLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            imageRes = R.drawable.invite_not_login;
            messageRes = R.string.no_invite_login;
            buttonTextRes = R.string.gobacklogin;
        } else {
            //没有记录
            if (loginState == 3) {
                noRecordLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            imageRes = R.drawable.invite_no;
            messageRes = R.string.no_invite;
            buttonTextRes = R.string.gobackinvite;

        }
        TextView noRecord = (TextView) findView(R.id.invite_text);
        noRecord.setText(messageRes);
        TextView login = (TextView) findView(R.id.invite_login);
        login.setText(buttonTextRes);
        login.setOnClickListener(this);
        findView(R.id.invite_image).setBackgroundResource(imageRes);

    }

    @Override
    protected void afterViewInit() {
        // Only state 2 starts loading here. State 4 and state 3 members see just the empty panel.
        if (loginState == 2)
            loadInviteList();

    }

    private void checkLoginState() {
        boolean isLogin = AccountUtils.isLogin(currentActivity);
        if (isLogin) {
            account = AccountUtils.getAccountEntity(currentActivity);
            //未绑定手机号
            if (TextUtils.isEmpty(account.getMobile())) {
                loginState = 3;
                //已绑定手机号
            } else {
                loginState = 2;
            }
            //未登录
        } else {
            loginState = 4;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invite_login) {
            // State 4 swaps this screen for login. States 2 and 3 ask the listener to open the
            // invite screen.
            if (loginState == 4) {
                Intent intent = new Intent(currentActivity, LoginCloudActivity.class);
                currentActivity.startActivity(intent);
                currentActivity.finish();
            } else if (loginState == 2 || loginState == 3) {
                if (listener != null)
                    listener.goToInvite();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLoginState();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Pull-down starts again from page 1, which makes showInviteList replace the adapter data
        // instead of appending.
        pageIndex = 1;
        loadInviteList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        loadInviteList();
    }

    //load数据
    private void loadInviteList() {
        // The page size of 15 must match the 15 used in showInviteList, or the has-more check goes
        // wrong.
        CTMediaCloudRequest.getInstance().requestMyInviteList(AccountUtils.getMemberId(currentActivity),
                pageIndex, 15, InviteCodeEntity.class, new CmsSubscriber<InviteCodeEntity>(currentActivity) {

                    @Override
                    public void onFailure(String message) {
                        // Any failure replaces the list with the empty panel, even when earlier
                        // pages were showing. Both refresh indicators are stopped because either
                        // gesture could have started the load.
                        noRecordLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        recyclerView.onPullDownRefreshComplete();
                        recyclerView.onPullUpRefreshComplete();
                    }

                    @Override
                    public void onSuccess(InviteCodeEntity entity) {
                        showInviteList(entity);
                    }
                });
    }
    //显示数据

    private void showInviteList(InviteCodeEntity entity) {

        recyclerView.onPullDownRefreshComplete();
        recyclerView.onPullUpRefreshComplete();
        // A null reply or a total of 0 shows the empty panel.
        if (entity == null || entity.getCount() == 0) {
            noRecordLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        // getCount is the server's total across all pages, not the size of this page.
        sumView.setText(entity.getCount() + "");
        if (pageIndex == 1) {
            adapter.setData(entity.getList());
        } else {
            adapter.addData(entity.getList());
        }
        // With a total of 40: page 1 (40 > 15) moves to page 2, and page 2 (40 > 30) moves to page
        // 3. Page 3 (40 > 45 is false) marks the list complete. A failed load leaves pageIndex
        // unchanged, so the same page is requested again.
        if (entity.getCount() > pageIndex * 15) {
            pageIndex++;
            recyclerView.setHasMoreData(true);
        } else {
            recyclerView.setHasMoreData(false);
        }


    }

    public void setInviteActionListener(InviteActionListener listener) {
        this.listener = listener;
    }

}
