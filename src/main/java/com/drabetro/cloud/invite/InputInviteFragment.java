/*
 * Lets a member enter someone else's invite code, switching between three panels: not logged in,
 * code input and already invited. After the view is built, a logged-in member's status is checked
 * at once. Otherwise the server's invite setting decides whether to ask for a login or to check
 * status anyway. Submitting rejects an empty code and the member's own code before sending it with
 * the member id and nickname. A successful reply switches to the invited panel, and the text
 * watcher enables the submit button only while the field has text.
 */
package com.drabetro.cloud.invite;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import lib.app.core.ui.ButtonStyleUtils;

import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.IncheckInviteEntity;
import com.drabetro.cloud.entities.InputInviteEntity;
import com.drabetro.cloud.entities.InviteSettingEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.iybtvcn.R;
import com.cmstopcloud.librarys.utils.DialogUtils;

public class InputInviteFragment extends BaseFragment implements TextWatcher {
    private InviteActionListener listener;
    private EditText inviteCodeInput;
    private TextView invitedMessageView, inviteTimeView;
    private View inputLayout, invitedLayout, notLoginLayout;
    private String ownInviteCode;
    /**
     * Starts as true, so a logged-out user cannot reach the input panel until the setting reply
     * says login is optional.
     */
    private boolean loginRequired = true;

    @Override
    protected int getLayoutId() {
        return R.layout.input_invite_others;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        inputLayout = findView(R.id.invite_input_layout);
        invitedLayout = findView(R.id.invited_layout);
        notLoginLayout = findView(R.id.invite_notlogin_layout);

        inviteCodeInput = (EditText) findView(R.id.et_invite);
        inviteCodeInput.clearFocus();
        inviteCodeInput.addTextChangedListener(this);

        invitedMessageView = (TextView) findView(R.id.invited_message);
        inviteTimeView = (TextView) findView(R.id.invite_time);

        findView(R.id.invite_submit).setOnClickListener(this);
        findView(R.id.invite_others).setOnClickListener(this);
        findView(R.id.invite_login).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        if (AccountUtils.isLogin(currentActivity)) {
            checkInvitedStatus();
        } else {
            // A failed setting request leaves every panel as the layout defines it.
            CTMediaCloudRequest.getInstance().requestInviteSetting(InviteSettingEntity.class, new CmsSubscriber<InviteSettingEntity>(currentActivity) {
                @Override
                public void onFailure(String message) {

                }

                @Override
                public void onSuccess(InviteSettingEntity inviteSettingEntity) {
                    // Only a value of 1 means login is required.
                    loginRequired = inviteSettingEntity.getLogin() == 1;
                    if (loginRequired) {
                        notLoginLayout.setVisibility(View.VISIBLE);
                    } else {
                        notLoginLayout.setVisibility(View.GONE);
                        checkInvitedStatus();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_login:
                Intent intent = new Intent(currentActivity, LoginCloudActivity.class);
                startActivity(intent);
                // The screen is finished so that returning from login does not land back on a
                // stale copy of it.
                currentActivity.finish();
                break;
            case R.id.invite_submit:
                final String invitationNumber = inviteCodeInput.getText().toString();
                if (TextUtils.isEmpty(invitationNumber)) {
                    showMessageDialog(getString(R.string.invite_cannot_null));
                } else if (invitationNumber.equals(ownInviteCode)) {
                    showMessageDialog(getString(R.string.cannot_input_yourself_invite_code));
                } else {
                    CTMediaCloudRequest.getInstance().invitedInCode(invitationNumber, AccountUtils.getMemberId(currentActivity),
                            AccountUtils.getNickName(currentActivity), InputInviteEntity.class, new CmsSubscriber<InputInviteEntity>(currentActivity) {
                                @Override
                                public void onFailure(String message) {
                                    showMessageDialog(message);
                                }

                                @Override
                                public void onSuccess(InputInviteEntity entity) {
                                    // A null reply or an empty member name leaves the input panel
                                    // on screen with no message.
                                    if (entity != null && !TextUtils.isEmpty(entity.getMembername())) {
                                        inputLayout.setVisibility(View.GONE);
                                        invitedLayout.setVisibility(View.VISIBLE);
                                        invitedMessageView.setText(formatAcceptedMessage(entity.getMembername()));
                                        inviteTimeView.setText(entity.getCreated());
                                    }
                                }
                            });

                }
                break;
            case R.id.invite_others:
                if (listener != null)
                    listener.goToInvite();
                break;
        }
    }

    public void setOwnInviteCode(String code) {
        ownInviteCode = code;
    }

    public void setInviteActionListener(InviteActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's current text rather than the callback's arguments. An empty field
        // disables the submit button.
        TextView submitView = (TextView) findView(R.id.invite_submit);
        ButtonStyleUtils.setButtonEnabled(currentActivity, submitView, !TextUtils.isEmpty(inviteCodeInput.getText()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Single-button alert whose button only dismisses it.
     */
    private void showMessageDialog(String message) {
        DialogUtils.getInstance(currentActivity).createAlertDialogSingleButton(null, message, null, new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog, View view) {

            }
        }).show();
    }

    /**
     * A failed status request changes no panel.
     */
    private void checkInvitedStatus() {
        // Check invited status
        CTMediaCloudRequest.getInstance().invitedInCheck(AccountUtils.getMemberId(currentActivity), IncheckInviteEntity.class, new CmsSubscriber<IncheckInviteEntity>(currentActivity) {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(IncheckInviteEntity incheckInviteEntity) {
                if (incheckInviteEntity != null && incheckInviteEntity.isInvited()) {
                    notLoginLayout.setVisibility(View.GONE);
                    inputLayout.setVisibility(View.GONE);
                    invitedLayout.setVisibility(View.VISIBLE);
                    invitedMessageView.setText(formatAcceptedMessage(incheckInviteEntity.getMembername()));
                    inviteTimeView.setText(incheckInviteEntity.getCreated());
                } else {
                    showInputLayout();
                }
            }
        });
    }

    private void showInputLayout() {
        // With login required and no logged-in member, the panels stay as they are.
        if (loginRequired && !AccountUtils.isLogin(currentActivity))
            return;
        notLoginLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        invitedLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the member name into the resource format string.
     */
    private String formatAcceptedMessage(String inviteMemberName) {
        return String.format(getResources().getString(R.string.invite_code_accepted_from), inviteMemberName);
    }
}
