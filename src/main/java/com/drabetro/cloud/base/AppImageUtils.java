/*
 * Image helpers. setNewsItemImage shows a news image through the shared Universal Image Loader,
 * using the caller's options plus a failure drawable. loadGalleryPic saves a picture to the public
 * pictures folder on a background thread, then reports the result in a toast on the UI thread.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import com.drabetro.iybtvcn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class AppImageUtils {

    /** Loads a news image with options, showing failResId when there is no image or it fails. */
    public static void setNewsItemImage(Context context, String url, ImageView imageView, DisplayImageOptions options, int failResId) {
        // cloneFrom copies every option the caller gave, so only the empty-URI and failure images
        // are replaced. The caller's options object itself is left as it was.
        DisplayImageOptions withFail = new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageForEmptyUri(failResId).showImageOnFail(failResId).build();
        ImageLoader.getInstance().displayImage(url, imageView, withFail);
    }

    /** Downloads the picture at url (or copies a local one) into the pictures folder, then says where. */
    public static void loadGalleryPic(final Activity activity, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String name = url.replaceAll("[?#].*", "");
                final File file = new File(dir, name.substring(name.lastIndexOf('/') + 1));
                String message;
                // A string containing "://" is opened as a URL; any other string is read as a
                // local file path. Both streams are closed when the try block ends.
                try (InputStream in = url.contains("://") ? new URL(url).openStream() : new FileInputStream(url)) {
                    // mkdirs runs only once the source has opened, so a source that fails to open
                    // creates no folder.
                    dir.mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, and copying stops there.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    message = activity.getString(R.string.pic_saved_to, file.getPath());
                } catch (Exception e) {
                    message = activity.getString(R.string.pic_save_failed);
                }
                // The anonymous Runnable needs an effectively final copy, since message is
                // assigned in two branches.
                final String text = message;
                // A Toast must be shown from the UI thread, not from this worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
