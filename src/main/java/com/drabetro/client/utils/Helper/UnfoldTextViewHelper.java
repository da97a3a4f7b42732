/*
 * Collapses or expands a text whose start is a title. It builds StaticLayouts with the view's
 * paint and width, counts lines, and trims until the cut text plus an ellipsis fits in
 * RETRACT_LINES lines. setSpan then shows the result with the title in bold.
 */
package com.drabetro.client.utils.Helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.StyleSpan;
import android.widget.TextView;

/** Shows a description that starts with its title (in bold), in full or collapsed to a few lines. */
public class UnfoldTextViewHelper {

    /** The lines of a collapsed description. */
    public static final int RETRACT_LINES = 2;
    private static final String ELLIPSIS = "…";
    private static UnfoldTextViewHelper instance;

    public static synchronized UnfoldTextViewHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UnfoldTextViewHelper();
        }
        return instance;
    }

    /** Shows text in full, its leading title in bold. */
    public static void setSpan(TextView textView, String title, String text) {
        // Lifting the line limit shows all of the text given, whether full or already cut.
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setText(span(title, text));
    }

    private static SpannableString span(String title, String text) {
        SpannableString span = new SpannableString(text);
        // Bold is applied only when text really begins with title.
        if (title != null && text.startsWith(title)) {
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Shows title plus content cut to RETRACT_LINES lines of the view, ending with an ellipsis when cut. */
    public void getRetractContent(TextView textView, String title, String content) {
        String text = title + content;
        // Before the view is laid out this width is 0, so the text is shown uncut.
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width > 0 && lines(textView, title, text, width) > RETRACT_LINES) {
            // getLineEnd(1) is the offset just past the second line, for example 58 for two lines
            // of 29 characters.
            text = text.substring(0, layout(textView, title, text, width).getLineEnd(RETRACT_LINES - 1));
            // Drops one character at a time until the text plus the ellipsis fits in two lines;
            // with 58 characters kept, perhaps two are dropped so the ellipsis fits.
            while (text.length() > 0 && lines(textView, title, text + ELLIPSIS, width) > RETRACT_LINES) {
                text = text.substring(0, text.length() - 1);
            }
            text += ELLIPSIS;
        }
        setSpan(textView, title, text);
    }

    private static int lines(TextView textView, String title, String text, int width) {
        return layout(textView, title, text, width).getLineCount();
    }

    private static Layout layout(TextView textView, String title, String text, int width) {
        return new StaticLayout(span(title, text), textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }
}
