/*
 * Reads the address list and start index from the intent, hands both to one
 * DetailPicPreviewFragment, and keeps the counter in step through its page-change callback. The
 * fragment also decides when the counter shows, through setSaveButtonVisible.
 */
package com.drabetro.cloud.interact;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.iybtvcn.R;

import java.util.ArrayList;
import java.util.List;

/** The picture preview: the pictures of "photoList" from "index", with an "n/total" counter. */
public class DetailPicPreviewActivity extends BaseActivity implements DetailPicPreviewFragment.PreviewListener {

    private ArrayList<String> photoList;
    private int index;
    private TextView countView;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_picpreview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        photoList = getIntent().getStringArrayListExtra("photoList");
        // Defaults to the first picture when no index is given.
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void initView() {
        countView = (TextView) findView(R.id.picpreview_count);
        DetailPicPreviewFragment fragment = new DetailPicPreviewFragment();
        fragment.setPreviewListener(this);
        fragment.setImagesAt(photoList, index, this);
        getSupportFragmentManager().beginTransaction().add(R.id.picpreview_content, fragment).commit();
    }

    @Override
    protected void afterViewInit() {
        showCount(index, photoList.size());
    }

    @Override
    public void onImagePageChanged(int position, List<String> imageUrls) {
        // the fragment's list ends with the footer entry, which has no number
        showCount(position, imageUrls.size() - 1);
    }

    private void showCount(int position, int total) {
        // Skips positions past the numbered pictures: with 3 pictures the fragment's list has 4
        // entries, so on the footer page position 3 is not below 3 and the counter keeps showing
        // 3/3.
        if (position < total) {
            countView.setText((position + 1) + "/" + total);
        }
    }

    @Override
    public void setSaveButtonVisible(boolean saveButtonVisible) {
        countView.setVisibility(saveButtonVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
    }
}
