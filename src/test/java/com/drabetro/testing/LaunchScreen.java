/*
 * Launches one activity outside any test assertions and dumps the text it shows as an indented
 * tree. launch reads the class name and intent extras from system properties and registers the
 * app's package with the shadow package manager. It then builds the activity through its lifecycle
 * and advances the main looper in both fake and real time. Finally print walks the decor view
 * depth-first.
 */
package com.drabetro.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Not a test: starts the activity named by -Dlaunch (string extras from -Dextras=k=v,k=v, an
 * integer where the value is a number) under Robolectric against the running server stand-in
 * and prints the texts that the screen shows. The README gives the command per launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        Class<?> cls = Class.forName(System.getProperty("launch"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0)); // every video plays
        Intent intent = new Intent();
        // A missing property gives one empty string, which has no '=' and is skipped. split("=",
        // 2) keeps later '=' signs in the value, so "title=a=b" puts title → "a=b".
        for (String extra : System.getProperty("extras", "").split(",")) {
            String[] pair = extra.split("=", 2);
            if (pair.length == 2) {
                // "id=42" puts the int 42 and "id=-7" the int -7. A number past the int range also
                // matches, and then parseInt throws NumberFormatException.
                if (pair[1].matches("-?\\d+")) {
                    intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                } else {
                    intent.putExtra(pair[0], pair[1]);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication(); // the device reports the app's storage use
        PackageManager pm = app.getPackageManager();
        // The PackageStats is newly made, so every size it reports is zero.
        Shadows.shadowOf(pm).addPackage(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES), new PackageStats(app.getPackageName()));
        // setup() takes the activity through create, start, resume and visible. asSubclass throws
        // ClassCastException when the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 150; i++) { // let the server's answers arrive and the timers run
            // Each round moves the looper clock 20 ms and also sleeps 20 ms. The 150 rounds
            // therefore give posted timers about 3 s of fake time and server threads about 3 s of
            // real time.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // The return comes before the child walk, so a hidden or gone group hides its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces, so a text's indent shows its depth below the decor
                // view.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
