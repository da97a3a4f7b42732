/*
 * Shows the number the code went to and, when the login text is tapped, passes that number and the
 * typed code to the presenter's loginByCode.
 */
package com.drabetro.client.ui.login;

import com.drabetro.client.R;
import com.drabetro.client.databinding.ActivityVerifyBinding;

/** Reads the SMS code sent to "phoneNum" (digits only) and logs in with it. */
public class VerifyActivity extends LoginModuleActivity<ActivityVerifyBinding> {

    private String phoneNum;

    @Override
    protected void initData() {
        super.initData();
        // Null when the starting intent carried no such extra.
        phoneNum = getIntent().getStringExtra("phoneNum");
    }

    @Override
    protected void afterInitView() {
        viewBinding.tvPhone.setText(getString(R.string.login_code_sent_to, phoneNum));
        viewBinding.tvLogin.setOnClickListener(v ->
                mPresenter.loginByCode(phoneNum, viewBinding.etCode.getText().toString()));
    }
}
