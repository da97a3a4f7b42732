/*
 * Builds the bottom bar from the navigation items the server returns. Tapping an item swaps the
 * page in the main container for that item's ContributeFragment, and the first item's page appears
 * as soon as the list arrives. EventBus events posted elsewhere recolour or hide the bar while the
 * activity is registered, which is between onCreate and onDestroy.
 */
package com.drabetro.client.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.R;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.client.data.model.BottomNavigationBarItem;
import com.drabetro.client.event.HideMenuEvent;
import com.drabetro.client.event.MainBottomBgEvent;
import com.drabetro.client.ui.contribute.ContributeFragment;
import com.drabetro.ctmediacloud.CloudBlobRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The client launcher: asks the server for the bottom navigation, shows its items in the bottom
 * bar and the contribute page of the first one (or of the one tapped).
 */
public class ClientMainActivity extends FragmentActivity {

    private LinearLayout bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_main);
        bottomBar = findViewById(R.id.bottomBar);
        // Registration lasts until onDestroy, and both handlers below run on the main thread
        // whatever thread posts the event.
        EventBus.getDefault().register(this);
        // The body is an empty JSON object, and the answer's data is read as a JSON array of
        // navigation items.
        CloudBlobRequest.getInstance().postJsonData("/peony/v3/navigation/bottom", "{}", String.class, new CmsSubscriber<String>(this) {
            @Override
            public void onSuccess(String data) {
                for (BottomNavigationBarItem item : JSON.parseArray(data, BottomNavigationBarItem.class)) {
                    TextView tab = new TextView(ClientMainActivity.this);
                    tab.setText(item.name);
                    tab.setOnClickListener(v -> show(item));
                    // Width 0 with weight 1 gives every tab an equal share: with four items, each
                    // takes a quarter of the bar.
                    bottomBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    // With an empty bar, the count is 1 only right after the first tab is added,
                    // so only the first item opens by itself.
                    if (bottomBar.getChildCount() == 1) {
                        show(item);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(ClientMainActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void show(BottomNavigationBarItem item) {
        Bundle args = new Bundle();
        args.putSerializable("navigationBarItem", item);
        args.putString("postId", item.id);
        ContributeFragment fragment = new ContributeFragment();
        fragment.setArguments(args);
        // replace leaves one page in the container, and commitNow runs the transaction at once;
        // tapping a tab again builds a fresh fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, fragment).commitNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomBg(MainBottomBgEvent event) {
        // Type 1 makes the bar transparent, and any other type restores the primary background.
        bottomBar.setBackgroundColor(ContextCompat.getColor(this, event.type == 1 ? R.color.transparent_background : R.color.primaryBackground));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideMenu(HideMenuEvent event) {
        bottomBar.setVisibility(event.hide ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
