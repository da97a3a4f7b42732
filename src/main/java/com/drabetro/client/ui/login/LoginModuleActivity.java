/*
 * Runs the setup shared by the login screens and handles the presenter's login answer. The binding
 * class is found by reflection from the subclass's type argument, so each screen only declares its
 * binding type and fills in afterInitView. The presenter reports back by calling phoneLogin and
 * sendSMSCode on the screen.
 */
package com.drabetro.client.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.CustomToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;

/**
 * The login screens' base: initData, then the binding made from the VB type argument through
 * its static inflate, then afterInitView. The presenter answers through the callbacks.
 */
public abstract class LoginModuleActivity<VB extends ViewBinding> extends FragmentActivity {

    protected VB viewBinding;
    protected Activity activity;
    protected LoginPresenter mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Runs before the binding exists, so the presenter is ready for afterInitView but no views
        // can be touched here.
        initData();
        Class<?> cls = getClass();
        // Climbs from the runtime class until a superclass is declared with type arguments. For
        // PasswordLoginActivity, the first step finds
        // LoginModuleActivity<ActivityPasswordLoginBinding>; each further subclass level adds one
        // step.
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        try {
            // Type argument 0 must be a concrete binding class rather than a type variable, or the
            // cast fails.
            Class<?> binding = (Class<?>) ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
            // inflate is static, so the receiver is null. It gets no parent and does not attach,
            // because setContentView adds the root.
            viewBinding = (VB) binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, getLayoutInflater(), null, false);
        } catch (ReflectiveOperationException e) {
            // A binding class without that inflate method makes the screen fail at once.
            throw new IllegalStateException(e);
        }
        setContentView(viewBinding.getRoot());
        afterInitView();
    }

    protected void initData() {
        mPresenter = new LoginPresenter(this);
    }

    protected abstract void afterInitView();

    /** Login answer: a logged-in user is the result ("userId") and closes the login screens; a refusal shows the server's message. */
    public void phoneLogin(boolean isSuccess, String errMsg) {
        if (isSuccess) {
            EventBus.getDefault().post(new LoginEvent(true));
            // The presenter saves the user before calling here, so the id read is the newly
            // logged-in user's.
            setResult(RESULT_OK, new Intent().putExtra("userId", AccountUtils.getUserId(activity)));
            finish();
        } else {
            CustomToastUtils.show(activity, errMsg);
        }
    }

    /** Answer to sending a code; the screen that asked acts on it. */
    public void sendSMSCode(boolean isSuccess, String data) {
    }
}
