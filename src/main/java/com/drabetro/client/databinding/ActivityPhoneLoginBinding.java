/*
 * Binds the phone login layout: the phone input row, the clear and login buttons, the link to
 * password login, and the combined third-party login and privacy view. inflate builds the tree and
 * hands it to bind, which looks up each view by id once; the screen then uses the fields and
 * getRoot.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.drabetro.client.R;
import com.drabetro.client.view.login.ThirdLoginAndPrivacyView;

/** View binding of layout activity_phone_login, written as the generated ones are. */
public final class ActivityPhoneLoginBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final LinearLayout clPhoneLogin;
    public final TextView tvPhoneIcon;
    public final EditText etPhoneInput;
    public final TextView tvClean;
    public final TextView tvLoginBtn;
    public final TextView tvPasswordLogin;
    public final ThirdLoginAndPrivacyView thirdLoginAndPrivacyView;

    private ActivityPhoneLoginBinding(LinearLayout rootView, LinearLayout clPhoneLogin, TextView tvPhoneIcon, EditText etPhoneInput, TextView tvClean, TextView tvLoginBtn, TextView tvPasswordLogin, ThirdLoginAndPrivacyView thirdLoginAndPrivacyView) {
        this.rootView = rootView;
        this.clPhoneLogin = clPhoneLogin;
        this.tvPhoneIcon = tvPhoneIcon;
        this.etPhoneInput = etPhoneInput;
        this.tvClean = tvClean;
        this.tvLoginBtn = tvLoginBtn;
        this.tvPasswordLogin = tvPasswordLogin;
        this.thirdLoginAndPrivacyView = thirdLoginAndPrivacyView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPhoneLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate from attaching, so the view is added at most once, by the
        // check below, while parent's layout params still apply.
        View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPhoneLoginBinding bind(View root) {
        // The lookups run once, here; a missing id leaves its field null, and a root that is not a
        // LinearLayout fails the cast.
        return new ActivityPhoneLoginBinding((LinearLayout) root,
                root.findViewById(R.id.clPhoneLogin),
                root.findViewById(R.id.tvPhoneIcon),
                root.findViewById(R.id.etPhoneInput),
                root.findViewById(R.id.tvClean),
                root.findViewById(R.id.tvLoginBtn),
                root.findViewById(R.id.tvPasswordLogin),
                root.findViewById(R.id.thirdLoginAndPrivacyView));
    }
}
