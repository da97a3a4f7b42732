/*
 * Sends the typed mobile number and password to the presenter on each login tap. The result comes
 * back through phoneLogin.
 */
package com.drabetro.client.ui.login;

import com.drabetro.client.databinding.ActivityPasswordLoginBinding;

/** Logs in with a mobile number and password. */
public class PasswordLoginActivity extends LoginModuleActivity<ActivityPasswordLoginBinding> {

    @Override
    protected void afterInitView() {
        // Both fields are read when the button is tapped. mPresenter already exists, because
        // initData runs before afterInitView.
        viewBinding.tvLogin.setOnClickListener(v -> mPresenter.loginByPassword(
                viewBinding.etPhone.getText().toString(), viewBinding.etPassword.getText().toString()));
    }
}
