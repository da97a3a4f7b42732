package com.drabetro.cloud.contribute;

import com.drabetro.cloud.base.TitleActivity;

/** A plain screen with its title. */
public class ContributeActivity extends TitleActivity {
}
