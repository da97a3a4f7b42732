/*
 * A CheckBox that reports its checked state and plays a short sideways shake on request.
 */
package com.drabetro.client.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;

/** The login screens' agreement box; its text names the user agreement and the privacy policy. */
public class ThirdLoginAndPrivacyView extends CheckBox {

    public ThirdLoginAndPrivacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAgreementChecked() {
        return isChecked();
    }

    /** Shakes sideways to point at the unchecked box. */
    public void shake() {
        TranslateAnimation animation = new TranslateAnimation(0, 20, 0, 0);
        // The cycle interpolator runs the 0-to-20-px move as three sine cycles. The box swings
        // between -20 and 20 px over 400 ms and ends where it started.
        animation.setInterpolator(new CycleInterpolator(3));
        animation.setDuration(400);
        startAnimation(animation);
    }
}
