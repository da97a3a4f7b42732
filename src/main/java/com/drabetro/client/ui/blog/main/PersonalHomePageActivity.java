/*
 * Shows a single text view naming the blog user from the "userId" extra, with no layout file.
 */
package com.drabetro.client.ui.blog.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drabetro.client.R;

/** A blog's home page: a plain screen for the user id it is opened with (extra "userId"). */
public class PersonalHomePageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        // A missing extra passes null into the format arguments.
        title.setText(getString(R.string.blog_home_page, getIntent().getStringExtra("userId")));
        setContentView(title);
    }
}
