/*
 * Exercises the phone-number login screens against the test CMS server, which issues verification
 * codes, keeps members and answers login calls. The code route runs from a plain caller through
 * PhoneLoginActivity to VerifyActivity. The phone screen requests a code and forwards the caller's
 * result to the verify screen, which finishes with the user id after a correct code. Other tests
 * cover input validation, the agreement gate, a LoginEvent finishing the phone screen, and the
 * password route through PasswordLoginActivity. The test object subscribes to EventBus only around
 * the successful verify step, to capture the LoginEvent.
 */
package com.drabetro.client.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drabetro.client.R;
import com.drabetro.client.databinding.ActivityPhoneLoginBinding;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.testing.CmsServerRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    private static final String PHONE = "13812345678";

    @Rule
    public CmsServerRule cms = new CmsServerRule();

    /**
     * Set by onLogin only while the test is registered on EventBus, and null otherwise.
     */
    private LoginEvent event;

    @Subscribe
    public void onLogin(LoginEvent loginEvent) {
        event = loginEvent;
    }

    @Test
    public void codeLoginGivesTheCallerTheNewUser() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting for a result records the intent on the caller. That recorded intent builds the
        // phone screen, so the forwarded result can reach the caller.
        caller.startActivityForResult(new Intent(caller, PhoneLoginActivity.class), 1002);
        ActivityController<PhoneLoginActivity> phone = Robolectric.buildActivity(PhoneLoginActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        ActivityPhoneLoginBinding b = phone.get().viewBinding;
        b.etPhoneInput.setText(PHONE);
        // Typed input is regrouped into 3, 4 and 4 digits, while the phoneNum extra sent on keeps
        // the bare 11 digits.
        assertEquals("138 1234 5678", b.etPhoneInput.getText().toString());
        assertTrue(b.tvLoginBtn.isEnabled());
        // Clicking this view accepts the agreement; without it the login button only shows a
        // toast, as the next test checks.
        b.thirdLoginAndPrivacyView.performClick();
        b.tvLoginBtn.performClick();
        // The start of the next screen is awaited with peek, which leaves it queued for the get
        // below.
        CmsServerRule.await(() -> shadowOf(phone.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(phone.get()).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phoneNum"));
        // The forward-result flag passes the caller's pending result to VerifyActivity, which
        // later sets RESULT_OK with the user id.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, next).setup().get();
        String code = cms.server.loginApi.codeFor(PHONE);
        // Appending a digit gives a code that the server rejects, and the screen stays open and
        // logged out.
        verify.viewBinding.etCode.setText(code + "0");
        verify.viewBinding.tvLogin.performClick();
        CmsServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountUtils.isLogin(verify));
        assertFalse(verify.isFinishing());

        // Because registration happens only now, the event captured can only come from the
        // correct-code attempt.
        EventBus.getDefault().register(this);
        verify.viewBinding.etCode.setText(code);
        verify.viewBinding.tvLogin.performClick();
        CmsServerRule.await(verify::isFinishing);
        // Unregistering as soon as the screen finishes takes this object off the default bus, and
        // the captured event stays in the field.
        EventBus.getDefault().unregister(this);
        assertTrue(event.isLoggedIn);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(cms.server.members.byAccount(PHONE).getString("id"), shadowOf(verify).getResultIntent().getStringExtra("userId"));
    }

    @Test
    public void noCodeForAnInvalidNumberOrWithoutTheAgreement() {
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ActivityPhoneLoginBinding b = phone.viewBinding;
        assertEquals(View.GONE, b.tvClean.getVisibility());
        // A ten-digit number and a number starting with 12 are both rejected, so the button stays
        // disabled for each.
        for (String number : new String[]{"1381234567", "12812345678"}) {
            b.etPhoneInput.setText(number);
            assertFalse(number, b.tvLoginBtn.isEnabled());
        }
        // The clear button shows once the field has text, and it hides again after clearing.
        assertEquals(View.VISIBLE, b.tvClean.getVisibility());
        b.tvClean.performClick();
        assertEquals("", b.etPhoneInput.getText().toString());
        assertEquals(View.GONE, b.tvClean.getVisibility());

        b.etPhoneInput.setText(PHONE);
        b.tvLoginBtn.performClick();
        assertEquals(phone.getString(R.string.please_check_the_agreement), ShadowToast.getTextOfLatestToast());
        // codeFor gives null because no code request reached the server.
        assertNull(cms.server.loginApi.codeFor(PHONE));
        assertNull(shadowOf(phone).getNextStartedActivity());

        // A LoginEvent posted from elsewhere also finishes the phone screen, with the stored user
        // id as its result, although no code was sent.
        EventBus.getDefault().post(new LoginEvent(true));
        assertTrue(phone.isFinishing());
        assertEquals(AccountUtils.getUserId(phone), shadowOf(phone).getResultIntent().getStringExtra("userId"));
    }

    @Test
    public void passwordLoginNeedsTheRightPassword() {
        // The member is created on the server with password "secret". The returned id is later
        // compared with the id the client stores after login.
        String id = cms.server.members.add("13900001111", "secret", "Li").getString("id");
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        phone.viewBinding.tvPasswordLogin.performClick();
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class,
                shadowOf(phone).getNextStartedActivity()).setup().get();
        login.viewBinding.etPhone.setText("13900001111");
        login.viewBinding.etPassword.setText("wrong");
        login.viewBinding.tvLogin.performClick();
        // A wrong password ends with a toast and no stored login.
        CmsServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(AccountUtils.isLogin(login));
        login.viewBinding.etPassword.setText("secret");
        login.viewBinding.tvLogin.performClick();
        CmsServerRule.await(login::isFinishing);
        assertEquals(id, AccountUtils.getUserId(login));
    }
}
