/*
 * Copies the post id and isMp from the intent's DetailParams into the activity-scoped
 * VideoViewModel, leaving dataType unset, then hosts a ShortVideoFragment over the whole content
 * area.
 */
package com.drabetro.client.ui.shotvideo;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.drabetro.client.data.model.DetailParams;
import com.drabetro.client.data.viewmodel.VideoViewModel;

/** The detail screen of one short video (extra "params", a DetailParams): the short video page of that post. */
public class ShortVideoDetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DetailParams detail = (DetailParams) getIntent().getSerializableExtra("params");
        VideoViewModel.Params params = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(VideoViewModel.class).params;
        // Set on every onCreate, so the values are in place before the fragment is created or
        // restored.
        params.blogId = detail.postId;
        params.isMp = detail.isMp;
        // After recreation the fragment manager brings the page back itself, and adding it again
        // would stack a second page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShortVideoFragment()).commit();
        }
    }
}
