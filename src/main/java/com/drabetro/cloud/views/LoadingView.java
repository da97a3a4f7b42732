/*
 * Has three visible states, progress, failed and no data, all set through show, plus hidden; show
 * resets both flags, so each state sets its own flag after calling it. A tap anywhere retries only
 * in the failed state.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.iybtvcn.R;

/**
 * The cloud screens' overlay while content loads, when it failed (a tap retries) and when
 * there is none.
 */
public class LoadingView extends FrameLayout {

    public interface OnFailedClickListener {
        void onRetry();
    }

    /**
     * Adds nothing to OnFailedClickListener; it is just the name callers implement.
     */
    public interface RetryListener extends OnFailedClickListener {
    }

    private final ProgressBar progressBar;
    private final TextView messageView;
    private OnFailedClickListener failedClickListener;
    private boolean loading;
    private boolean failed;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failed && failedClickListener != null) {
                    failedClickListener.onRetry();
                }
            }
        });
        // The view starts hidden until a state is chosen.
        stopLoading();
    }

    public void setFailedClickListener(OnFailedClickListener listener) {
        this.failedClickListener = listener;
    }

    public void startLoading() {
        show(true, 0);
        // Set after show, which clears it.
        loading = true;
    }

    public void stopLoading() {
        loading = false;
        failed = false;
        setVisibility(GONE);
    }

    public void loadSuccess() {
        stopLoading();
    }

    public void loadFailed() {
        show(false, R.string.load_failed_retry);
        // Set after show, so only this state makes a tap retry.
        failed = true;
    }

    public void loadNoData() {
        // failed stays false here, so tapping the no-data view does nothing.
        show(false, R.string.load_no_data);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setIsLoading(boolean loading) {
        // Changes only the flag; the view keeps what it shows.
        this.loading = loading;
    }

    private void show(boolean progress, int message) {
        loading = false;
        failed = false;
        setVisibility(VISIBLE);
        progressBar.setVisibility(progress ? VISIBLE : GONE);
        messageView.setVisibility(progress ? GONE : VISIBLE);
        // 0 keeps the old text; startLoading passes 0 since the text is hidden while the progress
        // bar shows.
        if (message != 0) {
            messageView.setText(message);
        }
    }
}
