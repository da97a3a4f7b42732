package com.drabetro.cloud.activities;

import com.drabetro.cloud.base.TitleActivity;

/** A plain screen with its title. */
public class CollectsNewsActivity extends TitleActivity {
}
