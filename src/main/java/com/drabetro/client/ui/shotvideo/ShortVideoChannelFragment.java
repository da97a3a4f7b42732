package com.drabetro.client.ui.shotvideo;

import com.drabetro.client.ui.contribute.ChannelFragment;

/** The page of a short video ("immersive_video") channel; for now it shows the channel's name. */
public class ShortVideoChannelFragment extends ChannelFragment {
}
