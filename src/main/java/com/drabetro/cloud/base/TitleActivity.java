/*
 * Fills BaseActivity's steps with the smallest possible screen: the activity_title layout, no
 * data, and only the title text set in initView. Clicks do nothing, and ContributeActivity adds
 * nothing to it.
 */
package com.drabetro.cloud.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.iybtvcn.R;

/** A plain screen that shows its title (the "title" extra, else its label) and nothing more. */
public abstract class TitleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        ((TextView) findView(R.id.title_text)).setText(title != null ? title : getTitle());
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}
