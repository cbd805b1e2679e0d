// Stand-in for BGARefreshLayout (stubs/): a layout around one list that reports pull-to-refresh and load-more to its delegate.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds exactly one content child (a RecyclerView, an AbsListView, a ScrollView or any other view).
 * A pull down of at least 60dp while the content is at its top starts a refresh; an upward drag or
 * fling that leaves the content at its end asks the delegate to load more, once until
 * endLoadingMore() when the delegate answers true.
 */
public class BGARefreshLayout extends FrameLayout {

    private BGARefreshLayoutDelegate delegate;
    private BGARefreshViewHolder refreshViewHolder;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean atTopOnDown;
    private boolean pendingLoadMore;
    private final int touchSlop;
    private final float pullDistance;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 1) {
            throw new IllegalStateException("BGARefreshLayout must have exactly one content child");
        }
        View content = getChildAt(0);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkLoadMore();
                    }
                }
            });
        } else if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        checkLoadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        this.refreshViewHolder = refreshViewHolder;
    }

    /**
     * Calls the delegate's onBGARefreshLayoutBeginRefreshing at once, unless a refresh is already running.
     */
    public void beginRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        refreshing = false;
    }

    public void endLoadingMore() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                atTopOnDown = !content.canScrollVertically(-1);
                pendingLoadMore = false;
                break;
            case MotionEvent.ACTION_UP:
                // Decided before the content sees the release, so that a list that goes idle right
                // away already knows the gesture went up.
                pendingLoadMore = ev.getY() - downY < -touchSlop;
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy >= pullDistance && atTopOnDown && !content.canScrollVertically(-1) && !refreshing) {
                beginRefreshing();
            } else if (!(content instanceof RecyclerView) && !(content instanceof AbsListView)) {
                checkLoadMore();
            }
        }
        return handled;
    }

    private void checkLoadMore() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (!pendingLoadMore || content == null || content.canScrollVertically(1)) {
            return;
        }
        pendingLoadMore = false;
        if (loadingMore || delegate == null || refreshViewHolder == null || !refreshViewHolder.isLoadingMoreEnabled()) {
            return;
        }
        loadingMore = delegate.onBGARefreshLayoutBeginLoadingMore(this);
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
