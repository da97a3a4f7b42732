/*
 * Passes the image loader and the two pause flags to PauseOnScrollListener, which pauses loading
 * while the list scrolls or flings as those flags ask and resumes it when the list stops.
 */
package com.zt.player;

import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/** A list's scroll listener that pauses the image loader while the list scrolls or flings, as asked. */
public class ListVideoOnScrollListener extends PauseOnScrollListener {

    public ListVideoOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling, ListView listView) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
    }
}
