/*
 * Downloads page videos into the app cache on one background thread, keyed by URL, and answers the
 * address to play. The pager's scroll callbacks pause and resume tasks by page position through a
 * cancelled flag, which the running download checks between reads. A download becomes the cached
 * file only when its stream ends, so getPlayUrl never points at a partial file.
 */
package com.drabetro.client.tiktok.cache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Caches the videos of the pages (added by the adapter) to files, one at a time. A video plays
 * from its file once that is complete, else from its URL.
 */
public class PreloadManager {

    /**
     * Built once from the application context, so no activity is held.
     */
    private static PreloadManager instance;
    private final File dir;
    /**
     * With one thread, downloads run one after another in the order they were started.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by URL, so a second add of the same URL is ignored until removeAllPreloadTask clears
     * the map.
     */
    private final Map<String, Task> tasks = new HashMap<>();

    private PreloadManager(Context context) {
        dir = new File(context.getCacheDir(), "video-cache");
        dir.mkdirs();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addPreloadTask(String url, int position) {
        if (url != null && !tasks.containsKey(url)) {
            Task task = new Task(url, position);
            tasks.put(url, task);
            task.start();
        }
    }

    /** While the pager moves: only the pages ahead in the scroll direction go on caching. */
    public void pausePreload(int position, boolean isReverseScroll) {
        for (Task task : tasks.values()) {
            // Example: at page 5 scrolling forward, tasks 0 to 5 are flagged and 6 onward keep
            // going; scrolling back, 5 onward are flagged. The |= keeps an earlier flag, which
            // only start clears.
            task.cancelled |= isReverseScroll ? task.position >= position : task.position <= position;
        }
    }

    /** Once the pager rests: the pages ahead in the scroll direction are cached. */
    public void resumePreload(int position, boolean isReverseScroll) {
        for (Task task : tasks.values()) {
            // The page at position itself is not restarted. start clears the flag, so a download
            // still running when it was flagged may simply carry on instead of being queued again.
            if (isReverseScroll ? task.position < position : task.position > position) {
                task.start();
            }
        }
    }

    public void removeAllPreloadTask() {
        for (Task task : tasks.values()) {
            // The flags stop running downloads at their next check. Complete files stay on disk
            // for getPlayUrl.
            task.cancelled = true;
        }
        tasks.clear();
    }

    /** The cached file of a complete video, else the URL itself. */
    public String getPlayUrl(String url) {
        File file = file(url);
        // The file exists only after the rename in run, so a partial download is never played.
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    private File file(String url) {
        // The name is the hex of the URL's hash code; for example, a hash of -1 gives ffffffff.
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    private class Task implements Runnable {
        final String url;
        final int position;
        /**
         * Written on the main thread and read on the download thread, hence volatile.
         */
        volatile boolean cancelled;
        volatile boolean running;

        Task(String url, int position) {
            this.url = url;
            this.position = position;
        }

        void start() {
            cancelled = false;
            // Nothing is queued while a run is in progress or the file is already complete.
            if (!running && !file(url).exists()) {
                running = true;
                executor.execute(this);
            }
        }

        /** Downloads to a part file that becomes the cached file once complete. */
        @Override
        public void run() {
            File part = new File(dir, file(url).getName() + ".part");
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n = 0;
                // The flag is checked before each read. n stays 0 if the task is cancelled before
                // the first read, so no rename follows.
                while (!cancelled && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // Closed before the rename so every byte is written; the later close from
                // try-with-resources adds nothing.
                out.close();
                if (n < 0) { // the whole stream was read
                    part.renameTo(file(url));
                }
            } catch (Exception ignored) {
                // tried again on the next resume
            } finally {
                // After a rename the part file no longer exists; otherwise this drops a cut-off
                // download. Setting running to false lets start queue the task again.
                part.delete();
                running = false;
            }
        }
    }
}
