/*
 * Extends the image-loader pause-on-scroll listener so that each scroll of the list it was built
 * with also tells the shared video player manager to release the player once the player's row
 * leaves the visible range.
 */
package com.zt.player;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RecyclerViewVideoOnScrollListener extends PauseOnRecyclerViewScrollListener {
    private RecyclerView recyclerView;

    public RecyclerViewVideoOnScrollListener(RecyclerView recyclerView, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // Returns early unless the manager is bound to this same list and is not in full screen,
        // so scrolling any other list leaves playback alone.
        if (this.recyclerView == null || this.recyclerView != IjkVideoPlayerManager.getInstance().getRecyclerView() || IjkVideoPlayerManager.getInstance().isFullScreen()) {
            return;
        }
        // The cast is unchecked, so the list must use a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // Release the player once its item has scrolled out of the visible range
        if (IjkVideoPlayerManager.getInstance().currPos < firstVisible || IjkVideoPlayerManager.getInstance().currPos > lastVisible) {
            IjkVideoPlayerManager.getInstance().release();
        }
    }
}
