/*
 * Binds the password login layout: inflate builds the view tree, and bind looks up the phone
 * field, the password field and the login button by id, keeping them for the screen. Call inflate,
 * or call bind on a view that is already inflated, and use getRoot as the content view.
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
/** View binding of layout activity_password_login, written as the generated ones are. */
public final class ActivityPasswordLoginBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final EditText etPhone;
    public final EditText etPassword;
    public final TextView tvLogin;

    private ActivityPasswordLoginBinding(LinearLayout rootView, EditText etPhone, EditText etPassword, TextView tvLogin) {
        this.rootView = rootView;
        this.etPhone = etPhone;
        this.etPassword = etPassword;
        this.tvLogin = tvLogin;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPasswordLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false, so the parent only supplies layout params; attaching happens
        // below, and only when asked.
        View root = inflater.inflate(R.layout.activity_password_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPasswordLoginBinding bind(View root) {
        // The cast needs the layout's root to be a LinearLayout, and findViewById returns null for
        // any id missing from it.
        return new ActivityPasswordLoginBinding((LinearLayout) root,
                root.findViewById(R.id.etPhone),
                root.findViewById(R.id.etPassword),
                root.findViewById(R.id.tvLogin));
    }
}
