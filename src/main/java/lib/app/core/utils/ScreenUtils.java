package lib.app.core.utils;

/** The cloud generation's name for the screen sizes. */
public class ScreenUtils extends com.drabetro.common.ScreenUtils {
}
