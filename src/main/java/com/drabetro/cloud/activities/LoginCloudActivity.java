/*
 * initData reads loginType, initView binds the two fields and the button, and a button tap sends
 * the typed account and password in one login request. Success saves the account, posts a
 * LoginAccountEntity on the default EventBus and finishes the screen. Failure shows the message as
 * a toast and keeps the screen open.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.iybtvcn.R;

import de.greenrobot.event.EventBus;

/**
 * The cloud login by account and password. A login saves the account, reports it with the
 * loginType this screen was opened with (LoginType.LOGIN when none) and closes; a refusal shows
 * the server's message.
 */
public class LoginCloudActivity extends BaseActivity {

    private EditText account;
    private EditText password;
    private int loginType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_cloud;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loginType = getIntent().getIntExtra("loginType", LoginType.LOGIN);
    }

    @Override
    protected void initView() {
        account = (EditText) findView(R.id.login_account);
        password = (EditText) findView(R.id.login_password);
        findView(R.id.login_button).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        // Each tap sends a new request; the fields are read at tap time and sent exactly as typed.
        CTMediaCloudRequest.getInstance().login(account.getText().toString(), password.getText().toString(),
                AccountEntity.class, new CmsSubscriber<AccountEntity>(this) {
                    @Override
                    public void onSuccess(AccountEntity entity) {
                        // The save call returns before the event is posted, so any subscriber runs
                        // after the account is stored.
                        AccountUtils.saveAccount(context, entity);
                        LoginAccountEntity login = new LoginAccountEntity();
                        // Only this success path posts an event; a failure posts nothing, so
                        // subscribers hear only of logins that worked.
                        login.isSuccess = true;
                        login.loginType = loginType;
                        EventBus.getDefault().post(login);
                        finishActi(LoginCloudActivity.this, 1);
                    }

                    @Override
                    public void onFailure(String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
