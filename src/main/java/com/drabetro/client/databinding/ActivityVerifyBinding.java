/*
 * Binds the verification code layout: the phone number label, the code input and the login button.
 * inflate creates the views and bind collects them by id, so a screen calls inflate once and keeps
 * the returned object.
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
/** View binding of layout activity_verify, written as the generated ones are. */
public final class ActivityVerifyBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView tvPhone;
    public final EditText etCode;
    public final TextView tvLogin;

    private ActivityVerifyBinding(LinearLayout rootView, TextView tvPhone, EditText etCode, TextView tvLogin) {
        this.rootView = rootView;
        this.tvPhone = tvPhone;
        this.etCode = etCode;
        this.tvLogin = tvLogin;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attachToParent decides whether the view is
        // attached.
        View root = inflater.inflate(R.layout.activity_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVerifyBinding bind(View root) {
        // The root must be a LinearLayout, and ids absent from the layout give null fields.
        return new ActivityVerifyBinding((LinearLayout) root,
                root.findViewById(R.id.tvPhone),
                root.findViewById(R.id.etCode),
                root.findViewById(R.id.tvLogin));
    }
}
