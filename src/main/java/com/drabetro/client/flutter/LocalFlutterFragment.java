package com.drabetro.client.flutter;

import com.drabetro.client.ui.contribute.ChannelFragment;

/**
 * Stand-in for the Flutter channel page: Flutter is a host this build cannot have, so the page
 * only shows its channel's name.
 */
public class LocalFlutterFragment extends ChannelFragment {
}
