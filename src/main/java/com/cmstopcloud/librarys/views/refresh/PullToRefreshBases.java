/*
 * Stacks a header label, the subclass's scrolling view and a footer label, and turns drags at the
 * content's edges into refresh and load-more requests. Each touch passes through track, which
 * notes where the touch began and decides once per gesture whether it is a pull down at the top or
 * a pull up at the end. After that, the intercept takes the gesture away from the content, and
 * onTouchEvent shows hints and starts the request on a long enough release. The refreshing and
 * loading flags are set on start and cleared by the complete methods, so a second request of the
 * same kind can't start while one is open.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.iybtvcn.R;

/**
 * Wraps a refreshable view T between a header and a footer. Pulling down at its top refreshes;
 * pulling up at its end (when pull load is enabled) or reaching its end (when scroll load is
 * enabled and there is more data) loads more. The listener is told of each, and the caller ends
 * them with onPullDownRefreshComplete / onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBases<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    /**
     * Drags shorter than this stay with the content, so taps and small scrolls are not treated as
     * pulls.
     */
    private final int touchSlop;
    /**
     * This is 60 dp in pixels, e.g. 180 on a density-3 screen; a pull must pass it before a
     * release starts anything.
     */
    private final int releaseDistance;
    private OnRefreshListener<T> refreshListener;
    private CharSequence lastUpdatedLabel = "";
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    // 1 while pulling down at the top, -1 while pulling up at the end
    private int pulling;

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = createLabel(context);
        // This is called from the constructor before a subclass's own fields are set, so
        // implementations must not read those fields.
        refreshableView = createRefreshableView(context);
        footer = createLabel(context);
        footer.setId(R.id.pull_to_load_footer_content);
        addView(header);
        // Zero height with weight 1 gives the content all the space the two labels leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer);
    }

    protected abstract T createRefreshableView(Context context);

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(android.view.Gravity.CENTER);
        label.setPadding(0, 20, 0, 20);
        label.setVisibility(GONE);
        return label;
    }

    /** A list's scroll events go to scrollListener. */
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        ((AbsListView) refreshableView).setOnScrollListener(scrollListener);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /** Refreshes as a pull down does, after delayMillis. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // The runnable is posted, so it runs on the main thread after the delay; it does nothing
        // if a refresh is already open.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        footer.setVisibility(GONE);
    }

    /** Called by subclasses when the refreshable view shows its end. */
    protected void onScrolledToEnd() {
        if (scrollLoadEnabled && hasMoreData) {
            startLoading();
        }
    }

    private void startRefreshing() {
        // The flag is set before the listener runs, so a listener that completes at once leaves
        // the view idle.
        if (!refreshing) {
            refreshing = true;
            show(header, R.string.pull_to_refresh_refreshing);
            if (refreshListener != null) {
                refreshListener.onPullDownToRefresh(this);
            }
        }
    }

    private void startLoading() {
        if (!loading) {
            loading = true;
            show(footer, R.string.pull_to_load_loading);
            if (refreshListener != null) {
                refreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void show(TextView label, int text) {
        label.setVisibility(VISIBLE);
        // Only the header gets the time line: its working text, a newline, then the label.
        boolean withTime = label == header && lastUpdatedLabel.length() > 0;
        label.setText(getContext().getString(text) + (withTime ? "\n" + lastUpdatedLabel : ""));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children get each event until track sees a pull; returning true then sends the child a
        // cancel and the rest of the gesture comes here.
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events can arrive here without passing the intercept, e.g. when no child takes the down,
        // so the state is tracked here too; a second track call on the same move changes nothing.
        if (track(event)) {
            boolean released = Math.abs(event.getY() - downY) > releaseDistance;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                // Past releaseDistance the hint asks the user to release; before that, it asks
                // them to keep pulling, using the header's or the footer's own text.
                show(pulling > 0 ? header : footer, released ? R.string.pull_to_refresh_release
                        : pulling > 0 ? R.string.pull_to_refresh_pull : R.string.pull_to_load_pull);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                (pulling > 0 ? header : footer).setVisibility(GONE);
                // A cancel only hides the label; only a real lift past the distance starts the
                // request, which shows the label again with its working text.
                if (released && action == MotionEvent.ACTION_UP) {
                    if (pulling > 0) {
                        startRefreshing();
                    } else {
                        startLoading();
                    }
                }
                pulling = 0;
            }
        }
        // Consuming every event, from the down on, keeps the rest of the gesture coming here.
        return true;
    }

    /** Notes where a touch starts and whether it has become a pull; true while it is one. */
    private boolean track(MotionEvent event) {
        float dy = event.getY() - downY;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = 0;
        } else if (pulling == 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // canScrollVertically(-1) being false means the content shows its top; no pull down
            // starts while a refresh is open.
            if (dy > touchSlop && !refreshing && !refreshableView.canScrollVertically(-1)) {
                pulling = 1;
            } else if (-dy > touchSlop && pullLoadEnabled && hasMoreData && !loading
                    && !refreshableView.canScrollVertically(1)) {
                pulling = -1;
            }
        }
        return pulling != 0;
    }
}
