/*
 * Fills the channel page's text with the channel name from its "menuEntity" argument, which
 * ContributeMainAdapter sets on each page it creates.
 */
package com.drabetro.client.ui.contribute;

import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.databinding.FragmentChannelBinding;

/** A plain channel page: it shows the name of its channel (argument "menuEntity"). */
public class ChannelFragment extends BaseFragment<FragmentChannelBinding> {

    @Override
    protected void initView() {
        // The argument must be present and be a MenuEntity for the cast and the read of name.
        viewBinding.tvChannel.setText(((MenuEntity) getArguments().getSerializable("menuEntity")).name);
    }
}
