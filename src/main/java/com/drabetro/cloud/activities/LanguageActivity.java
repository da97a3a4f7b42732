/*
 * Lists the two languages as single-choice rows and checks the saved one. A tap saves the row
 * index and restarts at CloudStartActivity in a fresh task.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.iybtvcn.R;

/**
 * The app's language: simplified Chinese (saved under "language" as 0) or Korean (1). The pages
 * read it when they are built, so a choice starts the app again.
 */
public class LanguageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ListView list = (ListView) findView(R.id.language_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                new String[]{getString(R.string.simple_chinese), getString(R.string.korean_language)}));
        // Any stored value other than 0, including the default 1000 when nothing is saved, checks
        // the second row.
        list.setItemChecked(XmlUtils.getInstance(this).getKeyIntValue("language", 1000) == 0 ? 0 : 1, true);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is what gets saved, so the order of the two strings above must match
        // the meanings of 0 and 1.
        XmlUtils.getInstance(this).saveKey("language", position);
        Intent intent = new Intent(this, CloudStartActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so no page built in the old
        // language stays on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
