/*
 * Shows a title line and, after a blank line, the optional content from the intent, as plain text.
 */
package com.drabetro.client.ui.common;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drabetro.client.R;

/** A plain screen with its title (extra "title", or for type 9 the MP home's) and the text of extra "content". */
public class CommonActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra("content");
        TextView text = new TextView(this);
        // Type 9 ignores the title extra. Any other type, or none (0), uses the title extra, and a
        // missing title shows as empty.
        text.setText(getIntent().getIntExtra("type", 0) == 9 ? getString(R.string.mp_home) : getIntent().getStringExtra("title"));
        if (content != null) {
            text.append("\n\n" + content);
        }
        setContentView(text);
    }
}
