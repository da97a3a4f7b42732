/*
 * A JUnit rule that gives each test its own CmsServer and tears it down afterwards, plus a helper
 * for waiting on its answers. before() starts the server and then publishes its URL in the system
 * property, and after() reverses both. await interleaves Robolectric main-looper runs with short
 * real sleeps.
 */
package com.drabetro.testing;

import static org.junit.Assert.fail;

import android.os.Looper;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import cmsserver.CmsServer;

/** Starts the CMS server stand-in on a free port and points the app's server setting at it. */
public class CmsServerRule extends ExternalResource {

    public CmsServer server;

    @Override
    protected void before() throws Throwable {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0)); // every video plays
        // Port 0 lets the system choose a free port, and baseUrl reads back the bound one, so the
        // property can only be set after start.
        server = new CmsServer().start(0);
        System.setProperty(CTMediaCloudRequest.SERVER_PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(CTMediaCloudRequest.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server. */
    public static void await(BooleanSupplier condition) {
        // The ten-second deadline is tested only after the looper runs and the condition is
        // checked, so the condition always gets one last check before fail throws.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                // idle() only runs work that is already queued, so this real sleep gives the
                // server's threads time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
