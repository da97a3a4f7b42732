package lib.base.android.utils;

import com.drabetro.common.StatusBarHelper;

/** The cloud generation's name for the status bar's height. */
public class StatusBarUtils extends StatusBarHelper {
}
