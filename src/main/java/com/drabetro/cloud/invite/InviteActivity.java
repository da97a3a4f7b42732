package com.drabetro.cloud.invite;

import com.drabetro.cloud.base.TitleActivity;

/** A plain screen with its title. */
public class InviteActivity extends TitleActivity {
}
