/*
 * Phone-number login screen. It formats typed digits as 3-4-4 with spaces and enables the login
 * button only when the number, with spaces removed, passes InputFormatUtils.isMobilPhone. A tap on
 * the button asks the presenter for an SMS code once the agreement is checked. A successful send
 * opens VerifyActivity with the number, and the password link opens PasswordLoginActivity, both
 * with FLAG_ACTIVITY_FORWARD_RESULT. A LoginEvent with isLoggedIn closes the screen.
 */
package com.drabetro.client.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.drabetro.client.R;
import com.drabetro.client.config.AppData;
import com.drabetro.client.databinding.ActivityPhoneLoginBinding;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.AnimationUtil;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.ViewUtils;
import com.drabetro.common.FontUtils;
import com.drabetro.common.InputFormatUtils;
import com.drabetro.keyboard.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机号登陆
 */

public class PhoneLoginActivity extends LoginModuleActivity<ActivityPhoneLoginBinding> {

    /**
     * Digits only, spaces removed; refreshed on each text change and again before sending.
     */
    private String phoneNum;

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void afterInitView() {
        FontUtils.setDefaultTextIcon(this, viewBinding.tvPhoneIcon, R.color.primaryText, R.string.txt_icon_phone);
        FontUtils.setDefaultTextIcon(this, viewBinding.tvClean, R.color.closeBtnColor, R.string.txt_icon_close);
        resetLoginBtn();
        viewBinding.clPhoneLogin.setOnClickListener(v -> KeyboardUtils.hideSoftInput(activity));
        viewBinding.etPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as it was before the change for the length check in
                // afterTextChanged.
                inputText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text needs no formatting, so clearing the field ends here.
                if (s == null || s.length() == 0)
                    return;
                // 按 3-4-4 格式插入空格
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Keeps every non-space character, and any character at index 3 or 8, where
                    // separators belong. When the builder reaches length 4 or 9 ending in a
                    // non-space, a space goes before that last character. For example, "1234"
                    // becomes "123 4".
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // setText runs this watcher again. Rewriting only when the text differs lets the
                // second pass find it already formatted and stop.
                if (!sb.toString().equals(s.toString())) {
                    // start + 1 is just past a one-character change. A space there moves one
                    // further when typing (before 0) or one back when deleting. Otherwise a
                    // one-character delete steps back one. For example, typing the fourth digit
                    // into "123" gives start 3 and "123 4", so the cursor lands at 5.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    viewBinding.etPhoneInput.setText(sb.toString());
                    viewBinding.etPhoneInput.setSelection(index);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                resetLoginBtn();
                editStart = viewBinding.etPhoneInput.getSelectionStart();
                editEnd = viewBinding.etPhoneInput.getSelectionEnd();
                // inputText is the field's own text, so this reads it after the change. PHONE_LENGTH
                // of 13 is 11 digits plus two spaces.
                if (inputText.length() > PHONE_LENGTH) {
                    // Drops the range from one before the cursor to the selection end, which
                    // removes the character just typed.
                    editable.delete(editStart - 1, editEnd);
                    viewBinding.etPhoneInput.setText(editable);
                    // The cursor goes to the end after the text is replaced.
                    viewBinding.etPhoneInput.setSelection(viewBinding.etPhoneInput.getText().length());
                }
            }
        });
    }

    private int editStart;

    private int editEnd;

    private static final int PHONE_LENGTH = 13;

    private CharSequence inputText;

    private void resetLoginBtn() {
        phoneNum = viewBinding.etPhoneInput.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(phoneNum)) {
            viewBinding.tvClean.setVisibility(View.GONE);
        } else
            viewBinding.tvClean.setVisibility(View.VISIBLE);
        // A valid number gives the theme-colour background and an enabled button; otherwise the
        // 75% alpha variant is used and the button is disabled.
        if (checkPhoneNum()) {
            ViewUtils.setBackground(activity, viewBinding.tvLoginBtn, 0,
                    AppData.getThemeColor(activity), AppData.getThemeColor(activity),
                    getResources().getDimensionPixelSize(R.dimen.qb_px_2));
            viewBinding.tvLoginBtn.setEnabled(true);
        } else {
            ViewUtils.setBackground(activity, viewBinding.tvLoginBtn, 0,
                    AppData.getThemeColorWithAlpha75(activity), AppData.getThemeColorWithAlpha75(activity),
                    getResources().getDimensionPixelSize(R.dimen.qb_px_2));
            viewBinding.tvLoginBtn.setEnabled(false);
        }
    }

    private boolean checkPhoneNum() {
        //是否为有效手机号
        return InputFormatUtils.isMobilPhone(phoneNum);
    }

    public void sendSMSCode(View view) {
        KeyboardUtils.hideSoftInput(activity);
        // Without the agreement ticked, no request is sent; the view shakes and a toast asks for
        // it.
        if (viewBinding.thirdLoginAndPrivacyView.isAgreementChecked()) {
            phoneNum = viewBinding.etPhoneInput.getText().toString().replaceAll(" ", "");
            //获取验证码
            mPresenter.sendSMSCode(6, phoneNum);
        }else {
            viewBinding.thirdLoginAndPrivacyView.shake();
            CustomToastUtils.show(activity, R.string.please_check_the_agreement);
            return;
        }
    }

    public void cleanPhoneNum(View view) {
        // Clearing runs the watcher, whose afterTextChanged hides the clean icon and disables the
        // button.
        viewBinding.etPhoneInput.setText("");
    }

    public void passwordLoginClick(View view) {
        AnimationUtil.setActivityAnimation(activity, new Intent(this, PasswordLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT), 0);
        // Closing here means back does not return to this screen.
        finish();
    }


    /**
     * 登录接口回调
     */
    @Override
    public void phoneLogin(boolean isSuccess, String errMsg) {
        super.phoneLogin(isSuccess, errMsg);
    }

    /**
     * 发送验证码成功后的回调
     */
    @Override
    public void sendSMSCode(boolean isSuccess, String data) {
        // A failed send leaves the screen open with nothing else done.
        if (isSuccess) {
            Intent intent = new Intent(this, VerifyActivity.class);
            intent.putExtra("phoneNum", phoneNum);
            // The caller's result is answered by the screen that logs the user in.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            AnimationUtil.setActivityAnimation(activity, intent, 0);
            finish();
        }
    }

    @Override
    public void finish() {
        // Sets the current user id as the result on every way out, whatever the outcome; finish hands it on.
        setResult(RESULT_OK, new Intent().putExtra("userId", AccountUtils.getUserId(activity)));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录成功关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        // Events with isLoggedIn false are ignored.
        if (loginEvent.isLoggedIn) {
            finish();
        }
    }


}
