/*
 * Puts the about text from TemplateManager into the shared text layout's content view, after the
 * parent's view setup has run.
 */
package com.drabetro.cloud.activities;

import android.widget.TextView;

import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.base.TitleActivity;
import com.drabetro.iybtvcn.R;

/** The site's about text from its start config, under the screen's title. */
public class AboutActivity extends TitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_text;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findView(R.id.text_content)).setText(TemplateManager.getAbout(this));
    }
}
