/*
 * Shows a list of names as one line of text, with a middle dot and a space on each side between
 * names.
 */
package com.drabetro.client.view.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/** The journalists related to a content, in one line. */
public class DetailRelateJournalistsView extends TextView {

    public DetailRelateJournalistsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(List<String> journalists) {
        // An empty list gives empty text and a single name shows alone; ["A", "B"] reads "A · B".
        setText(TextUtils.join(" · ", journalists));
    }
}
