package com.drabetro.cloud.feedback;

import com.drabetro.cloud.base.TitleActivity;

/** A plain screen with its title. */
public class FeedBackHomeActivity extends TitleActivity {
}
