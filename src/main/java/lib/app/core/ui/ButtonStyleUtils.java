/*
 * Enables or disables a button and shows its state by opacity: full when enabled, 40% when
 * disabled.
 */
package lib.app.core.ui;

import android.content.Context;
import android.widget.TextView;

/** Button looks: a disabled button is dimmed and takes no clicks. */
public class ButtonStyleUtils {

    public static void setButtonEnabled(Context context, TextView button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.4f);
    }
}
