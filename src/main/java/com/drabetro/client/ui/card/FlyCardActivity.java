/*
 * Shows the name of the MenuEntity in the launching intent as the screen's only text.
 */
package com.drabetro.client.ui.card;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.drabetro.client.data.model.MenuEntity;

/** The fly card screen of a channel (extra "menuEntity"): a plain screen with its title. */
public class FlyCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        // The extra must be present and be a MenuEntity, because the cast and the read of name
        // depend on it.
        title.setText(((MenuEntity) getIntent().getSerializableExtra("menuEntity")).name);
        setContentView(title);
    }
}
