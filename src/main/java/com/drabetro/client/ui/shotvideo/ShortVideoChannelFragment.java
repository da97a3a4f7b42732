/*
 * Tells the activity's shared VideoViewModel to load recommended posts. Once resumed, it places a
 * ShortVideoFragment in its own root view and passes the tab pause and resume calls down to that
 * page.
 */
package com.drabetro.client.ui.shotvideo;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.drabetro.client.R;
import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.data.viewmodel.VideoViewModel;
import com.drabetro.client.databinding.FragmentChannelBinding;

/** The page of a short video ("immersive_video") channel: the recommended short videos, paged from the server. */
public class ShortVideoChannelFragment extends BaseFragment<FragmentChannelBinding> {

    @Override
    protected void initView() {
        // The ViewModel belongs to the activity, so any fragment of that activity that gets
        // VideoViewModel the same way sees this dataType.
        new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()))
                .get(VideoViewModel.class).params.dataType = DataType.RECOMMEND_BLOG;
        // The root takes R.id.container so the child fragment manager can find the container
        // inside this fragment's view.
        viewBinding.getRoot().setId(R.id.container);
    }

    /** The page is made when its tab is first shown: the pager resumes only the current page. */
    @Override
    public void onResume() {
        super.onResume();
        // Pages that were restored or already added are found here, so returning to the tab never
        // stacks a second page.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.container, new ShortVideoFragment()).commit();
        }
    }

    @Override
    public void onTabPauseFragment() {
        // Before the first onResume adds the page, this is null and the call is dropped.
        Fragment page = getChildFragmentManager().findFragmentById(R.id.container);
        if (page instanceof BaseFragment) {
            ((BaseFragment<?>) page).onTabPauseFragment();
        }
    }

    @Override
    public void onTabResumeFragment() {
        Fragment page = getChildFragmentManager().findFragmentById(R.id.container);
        if (page instanceof BaseFragment) {
            ((BaseFragment<?>) page).onTabResumeFragment();
        }
    }
}
