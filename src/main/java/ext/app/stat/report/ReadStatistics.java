/*
 * Sends one read report per call through CTMediaCloudRequest with no subscriber, so the request
 * runs but its answer and any failure are dropped. One eagerly created instance serves all callers
 * and holds no state.
 */
package ext.app.stat.report;

import android.content.Context;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;

/** Reports reads (what was read and for how long) to the server; nothing waits for the answer. */
public class ReadStatistics {

    private static final ReadStatistics INSTANCE = new ReadStatistics();

    public static ReadStatistics getInstance() {
        return INSTANCE;
    }

    public void reportRead(Context context, int appId, String contentId, String title, long duration, String siteId,
                           String pageSource, String url, String type) {
        CTMediaCloudRequest.getInstance().reportRead(appId, contentId, title, duration, siteId, pageSource, url, type,
                String.class, null);
    }
}
